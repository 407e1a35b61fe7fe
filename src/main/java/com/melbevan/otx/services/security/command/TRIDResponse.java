/*
 * Immutable wrapper of one string, which SecurityService.tridRequest returns.
 */
package com.melbevan.otx.services.security.command;

/**
 * A vehicle's TRID as hex digits.
 */
public class TRIDResponse {

    private final String trid;

    public TRIDResponse(final String trid) {
        this.trid = trid;
    }

    public String getTrid() {
        return trid;
    }
}
