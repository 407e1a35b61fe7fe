/*
 * Each constant keeps the fixed string that toFdspType returns; TECHNICIAN, the only constant,
 * gives "Technician".
 */
package com.melbevan.otx.services.user;

/**
 * The kind of user logged in to the platform.
 */
public enum UserType {
    TECHNICIAN("Technician");

    private final String fdspType;

    UserType(final String fdspType) {
        this.fdspType = fdspType;
    }

    /**
     * The name of this user type in FDSP requests.
     */
    public String toFdspType() {
        return fdspType;
    }
}
