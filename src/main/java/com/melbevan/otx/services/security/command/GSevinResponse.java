/*
 * Immutable holder of the code bytes, an int message and a type. It differs from the FIMCO-1
 * answer in keeping the message as a number, and the byte list is stored by reference.
 */
package com.melbevan.otx.services.security.command;

import java.util.List;

/**
 * A GSEVIN security code.
 */
public class GSevinResponse {

    private final List<Byte> incode;
    private final int message;
    private final String type;

    public GSevinResponse(final List<Byte> incode, final int message, final String type) {
        this.incode = incode;
        this.message = message;
        this.type = type;
    }

    public List<Byte> getIncode() {
        return incode;
    }

    public int getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
