/*
 * Holds one locale's strings keyed by integer, with the locale fixed at construction.
 */
package com.obmebex.gdx.localization;

import java.util.HashMap;
import java.util.Locale;

/**
 * Handles locale strings.
 */
public class LocaleBundle {

    private HashMap<Integer, String> strings;

    private Locale locale;

    public LocaleBundle( Locale l) {
        strings = new HashMap<Integer, String>();
        locale = l;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Returns null for a key that is not present.
     */
    public String getString(Integer key) {
        return strings.get(key);
    }

    public String getStringOrDefault(Integer key, String defaultString) {
        // An absent key and a key mapped to null both yield defaultString.
        String string = strings.get(key);
        if (string == null) string = defaultString;

        return string;
    }

    public void putString(Integer key, String string) {
        strings.put(key, string);
    }
}
