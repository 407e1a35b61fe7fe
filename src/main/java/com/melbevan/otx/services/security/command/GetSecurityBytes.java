/*
 * Immutable command that names a module by a long logical address and a level string. The invoker
 * answers with the raw byte array, which DefaultSecurityServiceHelper passes straight through.
 */
package com.melbevan.otx.services.security.command;

import com.melbevan.otx.command.Command;

/**
 * Asks the platform for a module's security bytes at a security level.
 */
public class GetSecurityBytes implements Command<byte[]> {

    private final long logicalAddress;
    private final String securityLevel;

    public GetSecurityBytes(final long logicalAddress, final String securityLevel) {
        this.logicalAddress = logicalAddress;
        this.securityLevel = securityLevel;
    }

    public long getLogicalAddress() {
        return logicalAddress;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }
}
