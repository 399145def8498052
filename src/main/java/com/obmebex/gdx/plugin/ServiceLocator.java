/*
 * Global registry from interface class to implementation, backed by a ConcurrentHashMap so threads
 * can register and look up at the same time; the named getters are shortcuts for common
 * interfaces.
 */
package com.obmebex.gdx.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按接口类查找插件。未注册的类返回 null。
 */
public class ServiceLocator {

	private static final Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

	/** 注册（替换）一个接口的实现 */
	public static <T> void register(Class<T> type, T service) {
		// ConcurrentHashMap rejects null, so registering a null service throws
		// NullPointerException; lookup uses the exact class given, not its supertypes.
		services.put(type, service);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Class<T> type) {
		return (T) services.get(type);
	}

	public static <T> T resolve(Class<T> type) {
		return get(type);
	}

	public static Notifier getNotifier() {
		return get(Notifier.class);
	}

	public static NetworkMonitor getNetwork() {
		return get(NetworkMonitor.class);
	}

	public static Navigator getNavigator() {
		return get(Navigator.class);
	}

	public static Notifier getInstance() {
		return getNotifier();
	}

	public static Notifier getDefault() {
		return getNotifier();
	}

	/** 打开平台界面 */
	public static interface Navigator {

		public void navigate(String target, int flags, Map<String, Object> extras);
	}
}
