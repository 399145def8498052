/*
 * Checks how a PersistentProperty handles a stored value saved under an older version string. A
 * value saved as version 1.0 is read by a property declared as 2.0 whose converter rewrites it. It
 * is then read by one declared as 3.0 whose converter returns null, which falls back to the
 * default and removes the key.
 */
package com.obmebex.gdx.io.persistent.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obmebex.gdx.plugin.CoreInitializerTest;
import com.obmebex.gdx.plugin.PluginRegistry;

import org.junit.Test;

public class PersistentPropertyTest {

	@Test
	public void anOlderVersionIsConvertedOrDropped() throws Exception {
		// Needs the shared headless application, whose local storage backs PluginRegistry.storage.
		CoreInitializerTest.start();
		new PersistentProperty<String>("house 1", "last_place", "1.0").save();

		PersistentProperty<String> converted = new PersistentProperty<String>("none", "last_place", "2.0",
				new ValueConverter<String>() {
					@Override
					public String convert(Object old, String oldVersion, String newVersion) {
						return old + " (" + oldVersion + " to " + newVersion + ")";
					}
				});
		// The converter gets the stored value and both versions: "house 1" + " (1.0 to 2.0)".
		assertEquals("house 1 (1.0 to 2.0)", converted.getValue());

		PersistentProperty<String> dropped = new PersistentProperty<String>("none", "last_place", "3.0",
				new ValueConverter<String>() {
					@Override
					public String convert(Object old, String oldVersion, String newVersion) {
						return null;
					}
				});
		assertEquals("none", dropped.getValue());
		// A null conversion also deletes the stored key, not just the value read.
		assertFalse(PluginRegistry.storage.contains("last_place"));
	}
}
