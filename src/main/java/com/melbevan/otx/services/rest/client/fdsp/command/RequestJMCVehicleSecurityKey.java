/*
 * Immutable command holding seed and fixed data as decimal strings, checked by nothing here. The
 * invoker passes it to its receiver and returns the key as a String.
 */
package com.melbevan.otx.services.rest.client.fdsp.command;

import com.melbevan.otx.command.Command;

/**
 * Asks the FDSP web service for the security key of a JMC vehicle; the answer is the key in
 * decimal.
 */
public class RequestJMCVehicleSecurityKey implements Command<String> {

    private final String seed;
    private final String fixedData;

    /**
     * @param seed the module's seed, in decimal
     * @param fixedData the module's fixed data, in decimal
     */
    public RequestJMCVehicleSecurityKey(final String seed, final String fixedData) {
        this.seed = seed;
        this.fixedData = fixedData;
    }

    public String getSeed() {
        return seed;
    }

    public String getFixedData() {
        return fixedData;
    }
}
