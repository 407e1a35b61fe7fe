/*
 * Immutable command holding only the VIN string, which is not checked. Callers still have to read
 * the ids out of the XML answer.
 */
package com.melbevan.otx.services.rest.client.fdsp.command;

import com.melbevan.otx.command.Command;

/**
 * Asks the FDSP web service for a vehicle's TRID; the answer is the raw XML, with the ids in
 * TRID_DATAn elements.
 */
public class RequestTrid implements Command<String> {

    private final String vin;

    public RequestTrid(final String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }
}
