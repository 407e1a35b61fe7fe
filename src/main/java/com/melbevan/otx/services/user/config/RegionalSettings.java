/*
 * Immutable pair of a Language and a Country fixed at construction; null is accepted for either,
 * and the getters return exactly what was passed.
 */
package com.melbevan.otx.services.user.config;

/**
 * A user's language and country.
 */
public class RegionalSettings {

    private final Language language;
    private final Country country;

    public RegionalSettings(final Language language, final Country country) {
        this.language = language;
        this.country = country;
    }

    public Language getLanguage() {
        return language;
    }

    public Country getCountry() {
        return country;
    }
}
