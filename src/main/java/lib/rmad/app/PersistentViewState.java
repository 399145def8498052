/*
 * Static key-value store that keeps objects across runs by writing them through an ObjectHandler
 * built on RmadContext's persistent storage, with a process-wide HashMap in front as a read cache.
 * Every read and write locks on that map. Reads try the cache first, then load from storage and
 * cache the result. The three get overloads differ only in how the handler decodes the stored
 * value.
 */
package lib.rmad.app;

import android.os.Parcelable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

import lib.rmad.io.ObjectHandler;

public class PersistentViewState {
	protected static HashMap<String, Object> mMap = new HashMap<String, Object>();
	private static boolean sIsCacheEnabled = true;
	/**
	 * Built when the class loads, so RmadContext.setPersistentStorage must run before first use;
	 * put rebuilds the handler if it reports being uninitialized, but the get methods do not.
	 */
	private static ObjectHandler mObjectHandler = new ObjectHandler(RmadContext.getPersistentStorage());

	public static <T> T get(String key, Class<T> klass, T defaultValue) {
		T result = get(key, klass);
		if (result == null) {
			result = defaultValue;
		}
		return result;
	}

	public static <T> T get(String key, Class<T> klass) {
		Object result;
		synchronized (mMap) {
			// A cache hit returns whatever was stored without checking klass, so a type mismatch
			// surfaces as a ClassCastException at the caller's assignment.
			if (sIsCacheEnabled && mMap.containsKey(key)) {
				result = mMap.get(key);
			} else if (mObjectHandler.containsKey(key)) {
				try {
					result = mObjectHandler.get(key, klass);
					if (sIsCacheEnabled) {
						mMap.put(key, result);
					}
				} catch (Exception e) {
					result = null;
				}
			} else {
				result = null;
			}
			return (T) result;
		}
	}
	
	public static <T> T get(String key, Type type, T defaultValue) {
		T result = get(key, type);
		if (result == null) {
			result = defaultValue;
		}
		return result;
	}

	public static <T> T get(String key, Type type) {
		Object result;
		synchronized (mMap) {
			if (sIsCacheEnabled && mMap.containsKey(key)) {
				result = mMap.get(key);
			} else if (mObjectHandler.containsKey(key)) {
				try {
					result = mObjectHandler.get(key, type);
					if (sIsCacheEnabled) {
						mMap.put(key, result);
					}
				} catch (Exception e) {
					result = null;
				}
			} else {
				result = null;
			}
			return (T) result;
		}
	}

	public static <T> T get(String key, Parcelable.Creator<T> creator, T defaultValue) {
		T result = get(key, creator);
		if (result == null) {
			result = defaultValue;
		}
		return result;
	}

	public static <T> T get(String key, Parcelable.Creator<T> creator) {
		Object result;
		synchronized (mMap) {
			if (sIsCacheEnabled && mMap.containsKey(key)) {
				result = mMap.get(key);
			} else if (mObjectHandler.containsKey(key)) {
				try {
					result = mObjectHandler.get(key, creator);
					if (sIsCacheEnabled) {
						mMap.put(key, result);
					}
				} catch (Exception e) {
					result = null;
				}
			} else {
				result = null;
			}
			return (T) result;
		}
	}

	public static boolean put(String key, Object value) {
		synchronized (mMap) {
			if (sIsCacheEnabled) {
				// The cache is updated before the write and keeps the value even if the handler
				// returns false.
				mMap.put(key, value);
			}
			if (!mObjectHandler.isInitialized()) {
				mObjectHandler = new ObjectHandler(RmadContext.getPersistentStorage());
			}
			return mObjectHandler.put(key, value);
		}
	}

	public static boolean remove(String key) {
		synchronized (mMap) {
			if (sIsCacheEnabled) {
				mMap.remove(key);
			}
			return mObjectHandler.remove(key);
		}
	}

	public static boolean containsKey(String key) {
		synchronized (mMap) {
			// Consults the cache even when caching is disabled.
			return mMap.containsKey(key) || mObjectHandler.containsKey(key);
		}
	}

	public static String join(String... keys) {
		StringBuffer buffer = new StringBuffer();
		for (int i=0; i<keys.length; i++) {
			if (i != 0) {
				// For example, join("a", "b", "c") gives "a+b+c", and a single key comes back
				// unchanged.
				buffer.append("+");
			}
			buffer.append(keys[i]);
		}
		return buffer.toString();
	}

	public static void setCacheEnabled(boolean enabled) {
		// Disabling leaves cached entries in place but makes the get methods skip them.
		sIsCacheEnabled = enabled;
	}
	
	@Deprecated
	public static void saveAll() {
		// Copies every cached entry to storage on a new thread that holds the lock for the whole
		// loop, so other calls wait until it finishes.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (mMap) {
					Iterator<String> keys = mMap.keySet().iterator();
					while (keys.hasNext()) {
						String key = keys.next();
						mObjectHandler.put(key, mMap.get(key));
					}
				}
			}
		});
		t.start();
	}
}
