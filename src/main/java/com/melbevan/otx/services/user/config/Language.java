/*
 * Holds the language code as given; nothing checks its form, and null is accepted.
 */
package com.melbevan.otx.services.user.config;

/**
 * A language by its code, such as "en".
 */
public class Language {

    private final String languageCode;

    public Language(final String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
