/*
 * Storage interface whose many method names reduce to putValue plus one getter, one key check and
 * one removal; the three-argument getObject substitutes defaultValue only when the stored value is
 * null.
 */
package com.obmebex.gdx.plugin;

/**
 * 键值存储插件。
 * <p/>
 * 实现类覆盖每组同义方法中的一个（getObject/getValue、hasKey/containsValue、remove/removeValue），
 * 其余写法转到它。
 */
public interface StoragePlugin {

	public boolean putValue(String key, Object value);

	public default <T> T getObject(String key, Class<T> classOfT) {
		return getValue(key, classOfT);
	}

	public default <T> T getObject(String key, Class<T> classOfT, T defaultValue) {
		T value = getObject(key, classOfT);
		return value != null ? value : defaultValue;
	}

	/**
	 * Each pair's defaults call each other, so an implementation that overrides neither member of
	 * a pair recurses until StackOverflowError.
	 */
	public default boolean hasKey(String key) {
		return containsValue(key);
	}

	public default boolean remove(String key) {
		return removeValue(key);
	}

	public default <T> T getValue(String key, Class<T> classOfT) {
		return getObject(key, classOfT);
	}

	public default boolean containsValue(String key) {
		return hasKey(key);
	}

	public default boolean removeValue(String key) {
		return remove(key);
	}

	/**
	 * contains, get, load, put and save are further aliases over the same core methods.
	 */
	public default boolean contains(String key) {
		return hasKey(key);
	}

	public default <T> T get(String key, Class<T> classOfT) {
		return getObject(key, classOfT);
	}

	public default <T> T load(String key, Class<T> classOfT) {
		return getObject(key, classOfT);
	}

	public default boolean put(String key, Object value) {
		return putValue(key, value);
	}

	public default boolean save(String key, Object value) {
		return putValue(key, value);
	}
}
