/*
 * Holds a VIN that has passed a length check and gives out its first three characters, which are
 * used to find the manufacturer.
 */
package com.melbevan.etis.vehicle.beans;

/**
 * A vehicle identification number of 17 characters.
 */
public class Vin {

    private static final int LENGTH = 17;

    private final String vin;

    /**
     * @throws IllegalArgumentException when the text is not 17 characters long
     */
    public Vin(final String vin) {
        // Only the length is tested, not the characters: a null or a 16-character text throws, but
        // any 17 characters pass.
        if (vin == null || vin.length() != LENGTH) {
            throw new IllegalArgumentException("A VIN has " + LENGTH + " characters: " + vin);
        }
        this.vin = vin;
    }

    /**
     * The world manufacturer identifier: the first three characters.
     */
    public String getWorldManufacturerIdentifier() {
        // The length rule keeps this substring from ever throwing.
        return vin.substring(0, 3);
    }
}
