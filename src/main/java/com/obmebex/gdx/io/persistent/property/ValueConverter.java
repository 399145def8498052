/*
 * Turns a value stored under an older version into the current version's value.
 */
package com.obmebex.gdx.io.persistent.property;

/**
 * 值转换器，更新版本时更新旧的数据
 *
 */
public interface ValueConverter<T> {

    public T convert(Object old, String oldVersion, String newVersion);

}
