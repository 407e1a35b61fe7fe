/*
 * Holds the code exactly as given; nothing checks its length or case, and the getter returns it
 * unchanged.
 */
package com.melbevan.otx.services.user.config;

/**
 * A country by its three-letter code, such as "GBR".
 */
public class Country {

    private final String threeCharacterCode;

    public Country(final String threeCharacterCode) {
        this.threeCharacterCode = threeCharacterCode;
    }

    public String getThreeCharacterCode() {
        return threeCharacterCode;
    }
}
