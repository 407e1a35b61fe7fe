/*
 * Immutable pair of key and message strings, both kept as the receiver returned them. Unlike
 * KeyFromSeedResponse, it has no status.
 */
package com.melbevan.otx.services.soap.client.command;

/**
 * The FDSP web service's key for a seed, with its message.
 */
public class SecurityLevelResponse {

    private final String key;
    private final String message;

    public SecurityLevelResponse(final String key, final String message) {
        this.key = key;
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }
}
