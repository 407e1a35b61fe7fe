/*
 * Reader class with only static members; the private constructor blocks instances.
 */
package com.melbevan.otx.services.system;

/**
 * Reads the platform's system properties.
 */
public final class SystemProperties {

    private SystemProperties() {
    }

    /**
     * Returns the Java system property named after the constant, else the constant's default, so
     * the result is never null.
     */
    public static String getProperty(final SystemPropertyType type) {
        // Looks the property up by the constant's exact name. For VALIDATION_CLIENT, an unset
        // property gives "false".
        return System.getProperty(type.name(), type.getDefaultValue());
    }
}
