/*
 * Key-value store that turns each value into JSON with JsonUtils and keeps it through a
 * FileStorage rooted at the local persistent folder. Every public method synchronizes on the
 * instance, and so does the lazy storage getter.
 */
package com.obmebex.gdx.io.persistent;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.io.persistent.json.JsonUtils;
import com.obmebex.gdx.io.persistent.storage.FileStorage;
import com.obmebex.gdx.io.persistent.storage.Storage;

/**
 * 持久化存储：每个值以 JSON 保存在本地存储目录 {@link #DIRECTORY} 下的文件中
 */
public class PersistentStorage2 {

	public static final String DIRECTORY = "persistent";

	private Storage storage;

	/** 本地文件在第一次使用时才打开，所以可以在 Gdx 初始化之前创建 */
	private synchronized Storage getStorage() {
		if (storage == null) {
			storage = new FileStorage(Gdx.files.local(DIRECTORY));
		}
		return storage;
	}

	public <T> T getObject(String key, Class<T> classOfT) {
		return getObject(key, classOfT, null);
	}

	public synchronized <T> T getObject(String key, Class<T> classOfT, T defaultValue) {
		if (!getStorage().exists(key)) {
			return defaultValue;
		}
		// A stored value that parses to null for classOfT falls back to defaultValue, just as a
		// missing key does.
		T value = JsonUtils.fromJson(classOfT, getStorage().getString(key));
		return value != null ? value : defaultValue;
	}

	public synchronized boolean putValue(String key, Object value) {
		String data = JsonUtils.toJson(value);
		// If serialization gives null, the result is false and the existing entry is left
		// untouched.
		return data != null && getStorage().putString(key, data);
	}

	public synchronized boolean remove(String key) {
		return getStorage().delete(key);
	}

	public synchronized boolean hasKey(String key) {
		return getStorage().exists(key);
	}
}
