/*
 * Only getSecurityBytes does real work, by going through the command invoker. The other methods
 * give fixed answers: no fixed bytes, no offline application, an online request for every level,
 * and a refusal to calculate offline.
 */
package com.melbevan.otx.services.security.dflt.util;

import com.melbevan.otx.command.exception.FdrsRuntimeException;
import com.melbevan.otx.command.invoker.CommandInvoker;
import com.melbevan.otx.services.security.command.GetSecurityBytes;
import com.melbevan.otx.services.security.command.KeyFromSeedResponse;
import com.melbevan.otx.services.security.exception.SecurityServiceException;
import com.melbevan.otx.services.security.helper.SecurityServiceHelper;

/**
 * The helper used when no validation client is there: it asks the platform for security bytes
 * and knows no offline application, so every key is requested online without fixed bytes.
 */
public class DefaultSecurityServiceHelper implements SecurityServiceHelper {

    private final CommandInvoker commandInvoker;

    public DefaultSecurityServiceHelper(final CommandInvoker commandInvoker) {
        this.commandInvoker = commandInvoker;
    }

    @Override
    public byte[] getSecurityBytes(final long logicalAddress, final String securityLevel)
            throws SecurityServiceException {
        try {
            // The byte array is returned as the receiver produced it, without copying or checking
            // its length.
            return commandInvoker.invoke(new GetSecurityBytes(logicalAddress, securityLevel));
        } catch (FdrsRuntimeException e) {
            throw new SecurityServiceException("Unable to get the security bytes of module " + logicalAddress, e);
        }
    }

    @Override
    public byte[] getFixedBytesOverride(final String moduleAddress, final String securityLevel) {
        // Null means no fixed bytes, so the online request is sent without them.
        return null;
    }

    @Override
    public boolean isOfflineApplicationRunning() {
        return false;
    }

    @Override
    public boolean isOnlineKeyRequestForSecurityLevel(final String securityLevel) {
        // True for every level, null included, so no level is ever kept for offline calculation.
        return true;
    }

    @Override
    public KeyFromSeedResponse doOfflineKeyCalculation(final String moduleAddress, final String securityLevel,
            final String seed) throws SecurityServiceException {
        // Always throws, with a null cause, which matches isOfflineApplicationRunning reporting
        // false.
        throw new SecurityServiceException("No offline application is available to calculate the key", null);
    }
}
