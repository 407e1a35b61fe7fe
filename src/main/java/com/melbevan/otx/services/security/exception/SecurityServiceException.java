/*
 * A checked exception, unlike FdrsRuntimeException, so callers must declare or catch it. The cause
 * may be null.
 */
package com.melbevan.otx.services.security.exception;

/**
 * Failure of a security request.
 */
public class SecurityServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public SecurityServiceException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
