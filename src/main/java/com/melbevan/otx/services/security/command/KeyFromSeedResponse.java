/*
 * Immutable result of three strings. Both SecurityService.keyFromSeedRequest and the helper's
 * offline calculation return it, so online and offline keys share one shape.
 */
package com.melbevan.otx.services.security.command;

/**
 * The key to a module's seed, with a message and a status.
 */
public class KeyFromSeedResponse {

    private final String key;
    private final String message;
    private final String status;

    public KeyFromSeedResponse(final String key, final String message, final String status) {
        this.key = key;
        this.message = message;
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
