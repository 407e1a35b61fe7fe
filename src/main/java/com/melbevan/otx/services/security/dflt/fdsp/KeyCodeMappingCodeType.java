/*
 * Each constant pairs a Java name with the text the web service expects. Use getFdspName rather
 * than name() to get that text.
 */
package com.melbevan.otx.services.security.dflt.fdsp;

/**
 * The types of mapping code for which FDSP gives key codes, each with its name at FDSP.
 */
public enum KeyCodeMappingCodeType {
    IMMOBILIZER("Immobilizer");

    private final String fdspName;

    KeyCodeMappingCodeType(final String fdspName) {
        this.fdspName = fdspName;
    }

    public String getFdspName() {
        return fdspName;
    }
}
