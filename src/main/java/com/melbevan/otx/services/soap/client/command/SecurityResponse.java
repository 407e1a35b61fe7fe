/*
 * Immutable triple of strings. Here the incode is hex text and the message is a string, whereas
 * FimcoResponse and GSevinResponse hold the code as bytes and GSevinResponse holds its message as
 * an int.
 */
package com.melbevan.otx.services.soap.client.command;

/**
 * The FDSP web service's security code: the incode in hex, a numeric message and the type.
 */
public class SecurityResponse {

    private final String incode;
    private final String message;
    private final String type;

    public SecurityResponse(final String incode, final String message, final String type) {
        this.incode = incode;
        this.message = message;
        this.type = type;
    }

    public String getIncode() {
        return incode;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
