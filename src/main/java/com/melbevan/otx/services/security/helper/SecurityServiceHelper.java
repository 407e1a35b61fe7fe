package com.melbevan.otx.services.security.helper;

import com.melbevan.otx.services.security.command.KeyFromSeedResponse;
import com.melbevan.otx.services.security.exception.SecurityServiceException;

/**
 * Module data and the offline key calculation that the security service draws on.
 */
public interface SecurityServiceHelper {

    /**
     * A module's security bytes at a security level.
     */
    byte[] getSecurityBytes(long logicalAddress, String securityLevel) throws SecurityServiceException;

    /**
     * Fixed bytes that the online key request carries for a module, or null or empty for none.
     */
    byte[] getFixedBytesOverride(String moduleAddress, String securityLevel);

    /**
     * Whether the offline application that calculates keys is running.
     */
    boolean isOfflineApplicationRunning();

    /**
     * Whether the key for this security level must be requested online.
     */
    boolean isOnlineKeyRequestForSecurityLevel(String securityLevel);

    /**
     * The key to a module's seed, calculated by the offline application.
     */
    KeyFromSeedResponse doOfflineKeyCalculation(String moduleAddress, String securityLevel, String seed)
            throws SecurityServiceException;
}
