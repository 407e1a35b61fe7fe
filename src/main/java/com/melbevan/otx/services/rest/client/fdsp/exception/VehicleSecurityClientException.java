/*
 * Extends FdrsRuntimeException, so it stays unchecked and handlers for that type catch it too. It
 * carries only a message, with no cause.
 */
package com.melbevan.otx.services.rest.client.fdsp.exception;

import com.melbevan.otx.command.exception.FdrsRuntimeException;

/**
 * Failure of a vehicle security request to the FDSP web service.
 */
public class VehicleSecurityClientException extends FdrsRuntimeException {

    private static final long serialVersionUID = 1L;

    public VehicleSecurityClientException(final String message) {
        super(message);
    }
}
