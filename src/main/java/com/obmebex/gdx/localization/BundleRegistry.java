/*
 * Keeps one LocaleBundle per Locale and looks up strings by integer key, either in a given
 * locale's bundle or in the bundle for LocaleConfig's current locale.
 */
package com.obmebex.gdx.localization;

import java.util.HashMap;
import java.util.Locale;

public class BundleRegistry {

    private HashMap<Locale, LocaleBundle> bundles = new HashMap<Locale, LocaleBundle>();

    public LocaleBundle getBundle(Locale locale){
        return bundles.get(locale);
    }

    public void putBundle(Locale locale, LocaleBundle bundle){
        bundles.put(locale, bundle);
    }

    /**
     * Returns null when no bundle is stored for the locale and also when the bundle lacks the key;
     * locales match by Locale.equals.
     */
    public String getString(Integer key, Locale locale){
        LocaleBundle bundle = getBundle(locale);
        if (bundle != null){
            return bundle.getString(key);
        }
        return null;
    }

    public String getString(Integer key) {
        return getString(key, LocaleConfig.getCurrentLocale());
    }
}
