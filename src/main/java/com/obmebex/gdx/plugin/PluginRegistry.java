/*
 * Global slots for plugin instances, read directly by other code such as ModuleRegistry and
 * StartupPlugin; every field is null until assigned. Aliases are separate fields, so assigning one
 * leaves the others unchanged, and each alias that code reads from must be filled.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.event.EventBus;
import com.obmebex.gdx.game.GameEngine;

/**
 * 插件注册表：每个字段保存一个插件实例，由程序启动时（CoreInitializer）填入。
 * 同一服务可能以多个字段名出现。
 */
public class PluginRegistry {

	/** 事件总线 */
	public static EventBus eventBus;
	public static EventBus eventManager;

	/** 用户 */
	public static UserPlugin userPlugin;
	public static UserPlugin user;

	/** 键值存储 */
	public static StoragePlugin storage;
	public static StoragePlugin primaryStorage;
	public static StoragePlugin secondaryStorage;
	public static StoragePlugin preferences;
	/**
	 * Holds a StoragePlugin, not a Notifier.
	 */
	public static StoragePlugin notifier;

	/** 设备与对话框 */
	public static DialogPlugin devicePlugin;

	/** 网络状态 */
	public static NetworkMonitor network;

	/** 应用内购买 */
	public static ResourceBundlePlugin iapPlugin;
	/**
	 * ModuleRegistry.getProduct and StartupPlugin read iapPlugin, not this field or the other
	 * purchase aliases.
	 */
	public static ResourceBundlePlugin resourcePlugin;
	public static ResourceBundlePlugin purchasePlugin;
	public static ResourceBundlePlugin purchase;

	/** 平台服务 */
	public static ServiceLocatorPlugin services;
	public static ServiceLocatorPlugin serviceFactory;

	/** 模块 */
	public static ModuleRegistry moduleManager;
	public static ModuleRegistry moduleRegistry;
	public static ModuleRegistry plugins;
	public static ModuleRegistry billing;

	/** 任务 */
	public static TaskPlugin tasks;
	public static ConditionScheduler scheduler;

	/** 启动服务 */
	public static StartupPlugin startup;

	/** 下载 */
	public static FileDownloadPlugin downloadPlugin;
	public static DownloadService download;
	public static DownloadService downloadService;

	/** 应用商店 */
	public static AppLauncher appLauncher;

	/** 家长锁 */
	public static ParentalPlugin parentalPlugin;

	/** 游戏引擎 */
	public static GameEngine app;
	public static GameEngine instance;

	/** 当前的下载：下载弹窗关闭时重置（取消） */
	public static Resettable current;

	/**
	 * Lets the holder of current cancel a download without knowing its type; reset is the only
	 * call.
	 */
	public interface Resettable {
		void reset();
	}
}
