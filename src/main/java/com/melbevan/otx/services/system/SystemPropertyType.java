/*
 * Each constant's name is the Java system property key that SystemProperties.getProperty reads.
 * The default is stored as text, so callers must compare or parse it themselves.
 */
package com.melbevan.otx.services.system;

/**
 * The platform's system properties, each with the value it has when unset.
 */
public enum SystemPropertyType {
    /** "true" when the platform runs as the validation client. */
    VALIDATION_CLIENT("false");

    /**
     * Never null for the one constant shown, which keeps getProperty's result from being null.
     */
    private final String defaultValue;

    SystemPropertyType(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
