/*
 * Immutable holder of the code as a list of bytes, a text message and a type. The list is stored
 * by reference, so changes made by its owner show through getIncode.
 */
package com.melbevan.otx.services.security.command;

import java.util.List;

/**
 * A FIMCO-1 security code.
 */
public class FimcoResponse {

    private final List<Byte> incode;
    private final String message;
    private final String type;

    public FimcoResponse(final List<Byte> incode, final String message, final String type) {
        this.incode = incode;
        this.message = message;
        this.type = type;
    }

    public List<Byte> getIncode() {
        return incode;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
