/*
 * Fills every still-empty plugin slot of PluginRegistry, Plugins and ServiceLocator with a
 * default, aliasing related slots to one shared instance; initialize then starts the startup
 * plugin. Every step tests for null first, so values set earlier by the platform stay, and
 * repeated calls change nothing already filled. Order matters: storage comes before the rest, the
 * thread plugin before tasks, and the download service before its aliases.
 */
package com.obmebex.lib.gdx.core.init;

import com.obmebex.gdx.event.EventBus;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.plugin.AppLauncher;
import com.obmebex.gdx.plugin.DefaultDownloadPlugin;
import com.obmebex.gdx.plugin.DefaultFactoryPlugin;
import com.obmebex.gdx.plugin.DefaultFontPlugin;
import com.obmebex.gdx.plugin.DefaultPlatformPlugin;
import com.obmebex.gdx.plugin.DefaultPlugin;
import com.obmebex.gdx.plugin.DefaultPreloadPlugin;
import com.obmebex.gdx.plugin.DefaultServiceLocator;
import com.obmebex.gdx.plugin.DefaultStoragePlugin;
import com.obmebex.gdx.plugin.DefaultThreadPlugin;
import com.obmebex.gdx.plugin.DefaultUsagePlugin;
import com.obmebex.gdx.plugin.DialogPlugin;
import com.obmebex.gdx.plugin.DownloadService;
import com.obmebex.gdx.plugin.DownloadableContentPlugin;
import com.obmebex.gdx.plugin.FileDownloadPlugin;
import com.obmebex.gdx.plugin.JadeInfoProvider;
import com.obmebex.gdx.plugin.JsonSerializerPlugin;
import com.obmebex.gdx.plugin.ModuleRegistry;
import com.obmebex.gdx.plugin.NetworkMonitor;
import com.obmebex.gdx.plugin.Notifier;
import com.obmebex.gdx.plugin.ParentalPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.Plugins;
import com.obmebex.gdx.plugin.PreloadPlugin;
import com.obmebex.gdx.plugin.RequestPlugin;
import com.obmebex.gdx.plugin.SerializationPlugin;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.plugin.StartupPlugin;
import com.obmebex.gdx.plugin.TaskPlugin;
import com.obmebex.gdx.plugin.TextPlugin;
import com.obmebex.gdx.plugin.ThreadPlugin;
import com.obmebex.gdx.plugin.UsagePlugin;
import com.obmebex.gdx.tasks.StartCallback;

/**
 * 核心初始化。
 * <p/>
 * {@link #registerPlugins()}：程序启动时调用一次（Gdx.files 可用之后，注册计费模块和启动 splash 之前），
 * 填入 PluginRegistry 和 ServiceLocator 中还是空的插件。平台（Android）可以先注册自己的实现，已有的不会被替换。
 * <p/>
 * {@link #initialize()}：splash 在后台线程调用；补齐插件，然后启动服务（同步用户信息和产品）。
 */
public class CoreInitializer {

	/** 没有平台实现时使用的插件 */
	private static CorePlatform platform;

	public static void initialize() {
		// Runs registerPlugins again; slots already filled stay as they are, so only gaps are
		// filled.
		registerPlugins();
		// Startup runs without a callback.
		PluginRegistry.startup.start((StartCallback) null);
	}

	/**
	 * Synchronized so that the onCreate call and the splash thread's call cannot fill the same
	 * slot at once.
	 */
	public static synchronized void registerPlugins() {
		// 事件
		if (PluginRegistry.eventBus == null) {
			// eventBus and eventManager end up as one instance: eventBus takes eventManager when
			// that is set; otherwise a new EventBus goes to both.
			PluginRegistry.eventBus = PluginRegistry.eventManager != null ? PluginRegistry.eventManager : new EventBus();
		}
		if (PluginRegistry.eventManager == null) {
			PluginRegistry.eventManager = PluginRegistry.eventBus;
		}

		// 存储（其它插件在创建时就会读取存储，所以最先注册）
		if (PluginRegistry.storage == null) {
			// One default storage backs the primary, secondary, preferences and notifier slots,
			// except for any slot set earlier; the Android host sets primaryStorage itself.
			PluginRegistry.storage = new DefaultStoragePlugin();
		}
		if (PluginRegistry.primaryStorage == null) {
			PluginRegistry.primaryStorage = PluginRegistry.storage;
		}
		if (PluginRegistry.secondaryStorage == null) {
			PluginRegistry.secondaryStorage = PluginRegistry.storage;
		}
		if (PluginRegistry.preferences == null) {
			PluginRegistry.preferences = PluginRegistry.storage;
		}
		if (PluginRegistry.notifier == null) {
			PluginRegistry.notifier = PluginRegistry.storage;
		}
		if (Plugins.storage == null) {
			// Plugins.storage needs a DefaultStoragePlugin; when storage holds another type, a
			// separate new instance is made.
			Plugins.storage = PluginRegistry.storage instanceof DefaultStoragePlugin ? (DefaultStoragePlugin) PluginRegistry.storage : new DefaultStoragePlugin();
		}

		// 平台：设备、提示、网络、请求、商店、家长锁
		if (platform == null) {
			// Created once and reused as the fallback for every platform slot on later calls.
			platform = new CorePlatform();
		}
		if (PluginRegistry.devicePlugin == null) {
			// Prefers a DialogPlugin already in ServiceLocator, such as the Android host's, over
			// the fallback platform.
			PluginRegistry.devicePlugin = ServiceLocator.get(DialogPlugin.class) != null ? ServiceLocator.get(DialogPlugin.class) : platform;
		}
		registerIfAbsent(DialogPlugin.class, PluginRegistry.devicePlugin);
		// Only when no Notifier is registered; the Android host registers its own first.
		registerIfAbsent(Notifier.class, platform);
		if (PluginRegistry.network == null) {
			// Same preference as for the device plugin: a registered NetworkMonitor is used ahead
			// of the fallback.
			PluginRegistry.network = ServiceLocator.get(NetworkMonitor.class) != null ? ServiceLocator.get(NetworkMonitor.class) : platform;
		}
		registerIfAbsent(NetworkMonitor.class, PluginRegistry.network);
		registerIfAbsent(RequestPlugin.class, platform);
		if (PluginRegistry.appLauncher == null) {
			PluginRegistry.appLauncher = platform;
		}
		registerIfAbsent(AppLauncher.class, PluginRegistry.appLauncher);
		if (PluginRegistry.parentalPlugin == null) {
			PluginRegistry.parentalPlugin = platform;
		}
		registerIfAbsent(ParentalPlugin.class, PluginRegistry.parentalPlugin);

		// 线程与任务
		if (ServiceLocator.get(ThreadPlugin.class) == null) {
			// Registered before tasks, because TaskPlugin is built from the ThreadPlugin service.
			ServiceLocator.register(ThreadPlugin.class, new DefaultThreadPlugin());
		}
		if (PluginRegistry.tasks == null) {
			PluginRegistry.tasks = new TaskPlugin(ServiceLocator.get(ThreadPlugin.class));
		}
		if (PluginRegistry.scheduler == null) {
			// scheduler and tasks share one TaskPlugin.
			PluginRegistry.scheduler = PluginRegistry.tasks;
		}

		// 模块
		if (PluginRegistry.moduleManager == null) {
			// One ModuleRegistry serves as module manager, registry, plugins and billing;
			// initPayment looks up modules through billing.
			PluginRegistry.moduleManager = new ModuleRegistry();
		}
		if (PluginRegistry.moduleRegistry == null) {
			PluginRegistry.moduleRegistry = PluginRegistry.moduleManager;
		}
		if (PluginRegistry.plugins == null) {
			PluginRegistry.plugins = PluginRegistry.moduleManager;
		}
		if (PluginRegistry.billing == null) {
			PluginRegistry.billing = PluginRegistry.moduleManager;
		}

		// 平台服务（REST 客户端）
		if (PluginRegistry.services == null) {
			PluginRegistry.services = new DefaultServiceLocator();
		}
		if (PluginRegistry.serviceFactory == null) {
			PluginRegistry.serviceFactory = PluginRegistry.services;
		}

		// 用户与购买
		if (PluginRegistry.userPlugin == null) {
			// user and userPlugin end up as one instance, built the same way as eventBus: an
			// existing user is used, otherwise a new DefaultPlatformPlugin fills both.
			PluginRegistry.userPlugin = PluginRegistry.user != null ? PluginRegistry.user : new DefaultPlatformPlugin();
		}
		if (PluginRegistry.user == null) {
			PluginRegistry.user = PluginRegistry.userPlugin;
		}
		if (PluginRegistry.iapPlugin == null) {
			// One DefaultPlugin backs the iap, resource, purchase and purchase-plugin slots.
			PluginRegistry.iapPlugin = new DefaultPlugin();
		}
		if (PluginRegistry.resourcePlugin == null) {
			PluginRegistry.resourcePlugin = PluginRegistry.iapPlugin;
		}
		if (PluginRegistry.purchasePlugin == null) {
			PluginRegistry.purchasePlugin = PluginRegistry.iapPlugin;
		}
		if (PluginRegistry.purchase == null) {
			PluginRegistry.purchase = PluginRegistry.iapPlugin;
		}
		if (PluginRegistry.startup == null) {
			// initialize starts this plugin after registration.
			PluginRegistry.startup = new StartupPlugin();
		}

		// 下载
		if (PluginRegistry.downloadService == null) {
			DefaultDownloadPlugin downloadPlugin = new DefaultDownloadPlugin();
			// The cache is initialised before the plugin is published to other code.
			downloadPlugin.initCache();
			PluginRegistry.downloadService = downloadPlugin;
		}
		if (PluginRegistry.download == null) {
			PluginRegistry.download = PluginRegistry.downloadService;
		}
		registerIfAbsent(DownloadService.class, PluginRegistry.downloadService);
		if (PluginRegistry.downloadPlugin == null) {
			PluginRegistry.downloadPlugin = new DownloadableContentPlugin();
		}
		registerIfAbsent(FileDownloadPlugin.class, PluginRegistry.downloadPlugin);
		if (PluginRegistry.current == null) {
			// 下载弹窗关闭（完成或取消）后重置：取消还在进行的下载
			PluginRegistry.current = new PluginRegistry.Resettable() {
				@Override
				public void reset() {
					PluginRegistry.downloadPlugin.cancel();
				}
			};
		}

		// 其它
		if (ServiceLocator.get(PreloadPlugin.class) == null) {
			// The remaining services use defaults only where nothing was registered.
			ServiceLocator.register(PreloadPlugin.class, new DefaultPreloadPlugin());
		}
		if (ServiceLocator.get(UsagePlugin.class) == null) {
			ServiceLocator.register(UsagePlugin.class, new DefaultUsagePlugin());
		}
		if (ServiceLocator.get(TextPlugin.class) == null) {
			ServiceLocator.register(TextPlugin.class, new DefaultFontPlugin());
		}
		if (ServiceLocator.get(SerializationPlugin.class) == null) {
			ServiceLocator.register(SerializationPlugin.class, new JsonSerializerPlugin());
		}
		if (ServiceLocator.get(JadeInfoProvider.class) == null) {
			ServiceLocator.register(JadeInfoProvider.class, new DefaultFactoryPlugin());
		}

		// 游戏引擎
		if (PluginRegistry.app == null) {
			// app and instance both point to the GameEngine singleton unless set earlier.
			PluginRegistry.app = GameEngine.getInstance();
		}
		if (PluginRegistry.instance == null) {
			PluginRegistry.instance = PluginRegistry.app;
		}
	}

	/**
	 * Registers the service only when ServiceLocator has nothing for the type, so an earlier
	 * registration is never replaced.
	 */
	private static <T> void registerIfAbsent(Class<T> type, T service) {
		if (ServiceLocator.get(type) == null) {
			ServiceLocator.register(type, service);
		}
	}
}
