/*
 * Checks bundle lookup by the current language, and the key encoding used by the file format.
 */
package com.obmebex.gdx.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class LocalizationTest {

	@Test
	public void looksUpTheBundleOfTheCurrentLanguage() {
		BundleRegistry registry = new BundleRegistry();
		LocaleBundle chinese = new LocaleBundle(Locale.CHINESE);
		chinese.putString(1, "开始");
		LocaleBundle english = new LocaleBundle(Locale.ENGLISH);
		english.putString(1, "Start");
		registry.putBundle(Locale.CHINESE, chinese);
		registry.putBundle(Locale.ENGLISH, english);

		// "zh-CN" selects the Chinese bundle registered under Locale.CHINESE.
		LocaleConfig.applyLanguage("zh-CN");
		assertEquals("开始", registry.getString(1));
		LocaleConfig.applyLanguage("fr");
		// No bundle is registered for French, and the English one answers.
		assertEquals("Start", registry.getString(1));
		// A key missing from the chosen bundle gives null, not an empty string.
		assertNull(registry.getString(2));
		assertEquals("Start", english.getStringOrDefault(2, "Start"));
	}

	@Test
	public void keysRoundTripThroughTheFileFormat() {
		// The space becomes an underscore and the capital W becomes a braced lowercase {w}.
		// decodeKey reverses both.
		assertEquals("hello_{w}orld", KeyCodec.encodeKey("hello World"));
		assertEquals("hello World", KeyCodec.decodeKey("hello_{w}orld"));
		// Only the first braced part counts, so {web} later in the string is ignored.
		assertEquals("w", KeyCodec.getInitial("{w}hat about {web}?"));
	}
}
