/*
 * Serves as both StoragePlugin and PersistentPlugin by passing every get, put, remove and key
 * check straight to one PersistentStorage2 created with the plugin, so both views share the same
 * stored data.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.io.persistent.PersistentStorage2;

/**
 * 默认持久化存储插件
 */
public class DefaultStoragePlugin implements StoragePlugin, PersistentPlugin {

	private PersistentStorage2 storage = new PersistentStorage2();

	@Override
	public <T> T getObject(String key, Class<T> classOfT) {
		return storage.getObject(key, classOfT);
	}

	@Override
	public <T> T getObject(String key, Class<T> classOfT, T defaultValue) {
		return storage.getObject(key, classOfT, defaultValue);
	}

	@Override
	public boolean putValue(String key, Object object) {
		return storage.putValue(key, object);
	}

	@Override
	public boolean remove(String key) {
		return storage.remove(key);
	}

	@Override
	public boolean hasKey(String key) {
		return storage.hasKey(key);
	}
}
