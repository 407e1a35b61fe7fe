/*
 * Immutable command of ten strings fixed at construction: the user and locale data, the VIN,
 * module address and sisda, the level, the seed, and optional fixed bytes. The invoker's receiver
 * answers with a SecurityLevelResponse holding the key and a message. Nothing is checked here, so
 * empty or badly formed values reach the receiver as given.
 */
package com.melbevan.otx.services.soap.client.command;

import com.melbevan.otx.command.Command;

/**
 * Asks the FDSP web service for the key to a module's seed at a security level.
 */
public class RequestSecurityLevel implements Command<SecurityLevelResponse> {

    private final String userId;
    private final String userType;
    private final String languageCode;
    private final String countryCode;
    private final String vin;
    private final String moduleAddress;
    private final String sisda;
    private final String securityLevel;
    /**
     * The seed is kept as a string whose format is not checked.
     */
    private final String seed;
    /**
     * Held as a single string, so bytes must be turned into hex first. ByteCollection.createWrap
     * on {0x0A, -1} with toString(false, null, null, null) gives "0aff".
     */
    private final String fixedBytesOverride;

    /**
     * @param fixedBytesOverride the module's fixed bytes in hex, or null for none
     */
    public RequestSecurityLevel(final String userId,
                                final String userType,
                                final String languageCode,
                                final String countryCode,
                                final String vin,
                                final String moduleAddress,
                                final String sisda,
                                final String securityLevel,
                                final String seed,
                                final String fixedBytesOverride) {
        this.userId = userId;
        this.userType = userType;
        this.languageCode = languageCode;
        this.countryCode = countryCode;
        this.vin = vin;
        this.moduleAddress = moduleAddress;
        this.sisda = sisda;
        this.securityLevel = securityLevel;
        this.seed = seed;
        this.fixedBytesOverride = fixedBytesOverride;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getVin() {
        return vin;
    }

    public String getModuleAddress() {
        return moduleAddress;
    }

    public String getSisda() {
        return sisda;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public String getSeed() {
        return seed;
    }

    public String getFixedBytesOverride() {
        return fixedBytesOverride;
    }

    @Override
    public String toString() {
        // Prints all ten fields, the seed and fixed bytes included, so logging this object writes
        // them out in full.
        return "RequestSecurityLevel [userId=" + userId + ", userType=" + userType + ", languageCode="
                + languageCode + ", countryCode=" + countryCode + ", vin=" + vin + ", moduleAddress="
                + moduleAddress + ", sisda=" + sisda + ", securityLevel=" + securityLevel + ", seed=" + seed
                + ", fixedBytesOverride=" + fixedBytesOverride + "]";
    }
}
