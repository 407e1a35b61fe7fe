/*
 * Immutable wrapper of one string, which SecurityService.rduRequest returns.
 */
package com.melbevan.otx.services.security.command;

/**
 * A vehicle's RDU id as hex digits.
 */
public class RDUResponse {

    private final String rdu;

    public RDUResponse(final String rdu) {
        this.rdu = rdu;
    }

    public String getRdu() {
        return rdu;
    }
}
