/*
 * Unchecked base exception for commands. One constructor takes only a message, the other also
 * keeps the cause for the stack trace.
 */
package com.melbevan.otx.command.exception;

/**
 * Unchecked failure of a command or of the receiver that answers it.
 */
public class FdrsRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FdrsRuntimeException(final String message) {
        super(message);
    }

    public FdrsRuntimeException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
