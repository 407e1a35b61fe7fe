/*
 * Immutable pair of a user id and a UserType, both set once in the constructor; neither is
 * checked, so either may be null.
 */
package com.melbevan.otx.services.user;

/**
 * The logged-in user as the user service shows it.
 */
public class ViewUserData {

    private final String id;
    private final UserType userType;

    public ViewUserData(final String id, final UserType userType) {
        this.id = id;
        this.userType = userType;
    }

    public String getId() {
        return id;
    }

    public UserType getUserType() {
        return userType;
    }
}
