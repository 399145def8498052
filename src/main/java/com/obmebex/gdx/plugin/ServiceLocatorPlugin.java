/*
 * Hands out service implementations by class; create is an alias for getService.
 */
package com.obmebex.gdx.plugin;

/**
 * 平台服务（REST 客户端）查找插件
 */
public interface ServiceLocatorPlugin {

	public <T> T getService(Class<T> service);

	public default <T> T create(Class<T> service) {
		return getService(service);
	}
}
