/*
 * Finds a manufacturer by comparing each constant's identifier with the first three characters of
 * a Vin. The lenient flag decides whether a VIN with no match gives null or an exception.
 */
package com.melbevan.etis.vehicle.manufacturer;

import com.melbevan.etis.vehicle.beans.Vin;

/**
 * Vehicle manufacturers known by their world manufacturer identifier.
 */
public enum VehicleManufacturer {
    JMC("LEF");

    private final String worldManufacturerIdentifier;

    VehicleManufacturer(final String worldManufacturerIdentifier) {
        this.worldManufacturerIdentifier = worldManufacturerIdentifier;
    }

    /**
     * Returns the manufacturer whose identifier starts the VIN; for any other VIN null when
     * lenient.
     *
     * @throws IllegalArgumentException when no manufacturer matches and lenient is false
     */
    public static VehicleManufacturer fromVin(final Vin vin, final boolean lenient) {
        // Scans every constant in declaration order and returns the first match, so a later
        // constant with the same identifier could never be returned.
        for (VehicleManufacturer manufacturer : values()) {
            // equals is case-sensitive, so a VIN starting with lowercase letters matches no
            // constant.
            if (manufacturer.worldManufacturerIdentifier.equals(vin.getWorldManufacturerIdentifier())) {
                return manufacturer;
            }
        }
        // Callers that pass lenient true must check the result for null.
        if (lenient) {
            return null;
        }
        throw new IllegalArgumentException("No known manufacturer for " + vin.getWorldManufacturerIdentifier());
    }
}
