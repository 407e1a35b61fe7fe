/*
 * Carries only a message, handed unchanged to the FdrsRuntimeException constructor; no cause can
 * be attached here.
 */
package com.melbevan.otx.services.user;

import com.melbevan.otx.command.exception.FdrsRuntimeException;

/**
 * Failure of the user service.
 */
public class UserServiceException extends FdrsRuntimeException {

    private static final long serialVersionUID = 1L;

    public UserServiceException(final String message) {
        super(message);
    }
}
