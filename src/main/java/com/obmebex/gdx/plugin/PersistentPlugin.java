/*
 * Typed key-value storage; the three-argument getObject takes a value to use when the key gives
 * none.
 */
package com.obmebex.gdx.plugin;

/**
 * 持久化插件
 */
public interface PersistentPlugin {

	public <T> T getObject(String key, Class<T> classOfT);

	public <T> T getObject(String key, Class<T> classOfT, T defaultValue);

	public boolean putValue(String key, Object object);

	public boolean remove(String key);

	public boolean hasKey(String key);
}
