/*
 * Immutable command of two strings: the name under which the web service knows the code type, and
 * the mapping code. Callers of invoke must be ready for a null answer.
 */
package com.melbevan.otx.services.rest.client.fdsp.command;

import com.melbevan.otx.command.Command;

/**
 * Asks the FDSP web service for the key code of a mapping code; a null answer means there is none.
 */
public class RequestKeyCode implements Command<String> {

    private final String fdspName;
    private final String mappingCode;

    public RequestKeyCode(final String fdspName, final String mappingCode) {
        this.fdspName = fdspName;
        this.mappingCode = mappingCode;
    }

    public String getFdspName() {
        return fdspName;
    }

    public String getMappingCode() {
        return mappingCode;
    }
}
