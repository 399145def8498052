/*
 * Keeps two separate global locales: currentLocale, which BundleRegistry uses for lookups and
 * which applyLocale narrows to Chinese or English, and locale, which decides whether localize
 * decodes keys.
 */
package com.obmebex.gdx.localization;

import java.util.Locale;

public class LocaleConfig {
    public static Locale locale = Locale.ENGLISH;
    public static Locale currentLocale = Locale.CHINESE;

    public static void applyLocale(Locale l) {
        // Any locale whose language is Chinese, whatever its country, maps to CHINESE; every other
        // language maps to ENGLISH.
        if ( (l.getLanguage()).equals(Locale.CHINESE.getLanguage()) ) {
            currentLocale = Locale.CHINESE;
        } else {
            currentLocale = Locale.ENGLISH;
        }
    }

    public static void applyLanguage(String language) {
        if ( language.contains(Locale.CHINESE.getLanguage()) ) {
            applyLocale(Locale.CHINESE);
        } else {
            applyLocale(Locale.ENGLISH);
        }
    }

    public static Locale getCurrentLocale() {
        return currentLocale;
    }

    public static void setLocale(Locale l) {
        locale = l;
    }

    public static Locale getLocale() {
        return locale;
    }

    public static String localize(String string) {
        // Keys are decoded only when locale equals ENGLISH exactly; a locale that also carries a
        // country returns the string unchanged.
        if ( locale.equals(Locale.ENGLISH) ) {
            return KeyCodec.decodeKey(string);
        }
        return string;
    }
}
