/*
 * A command whose result is RegionalSettings; it carries only the lookup Mode, which receivers
 * read through getMode. DEFAULT_TO_LOCALE is the only mode, and the constructor does not reject
 * null.
 */
package com.melbevan.otx.services.user.command;

import com.melbevan.otx.command.Command;
import com.melbevan.otx.services.user.config.RegionalSettings;

/**
 * Asks the user service for the user's language and country.
 */
public class GetRegionalSettings implements Command<RegionalSettings> {

    /**
     * How the settings are found.
     */
    public enum Mode {
        /** The user's settings, else those of the system's locale. */
        DEFAULT_TO_LOCALE
    }

    private final Mode mode;

    public GetRegionalSettings(final Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
