/*
 * Supplies a value on demand when a stored one could not be obtained.
 */
package com.obmebex.gdx.io.persistent.property;

/**
 * 值获取器，未获取到值时返回默认值
 *
 */
public interface FallbackRetriever<T> {

    public T retrieve();

}
