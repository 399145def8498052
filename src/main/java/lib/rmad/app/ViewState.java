/*
 * In-memory static map shared across the process; nothing is written to storage, and no method
 * synchronizes.
 */
package lib.rmad.app;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

public class ViewState {
	protected static HashMap<String, Object> mMap = new HashMap<String, Object>();

	public static <T> T get(String key, Class<T> klass) {
		// Class.cast throws ClassCastException on a type mismatch and passes null through
		// unchanged.
		return klass.cast(mMap.get(key));
	}

	public static <T> T get(String key, Type type) {
		return (T) mMap.get(key);
	}

	public static Object put(String key, Object value) {
		// A null value removes the key; either way, the previous value is returned.
		return value != null ? mMap.put(key, value) : mMap.remove(key);
	}

	public static Object remove(String key) {
		return mMap.remove(key);
	}

	public static boolean containsKey(String key) {
		return mMap.containsKey(key);
	}

	public static Set<String> keySet() {
		return mMap.keySet();
	}
}
