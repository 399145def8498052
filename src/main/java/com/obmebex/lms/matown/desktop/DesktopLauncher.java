/*
 * Starts the game on desktop. main builds a fixed-size LWJGL3 window around the GameEngine
 * singleton, and once the window exists, start() runs on the engine thread. start() sets the
 * static configuration and then begins with the splash screen. It writes shared static state
 * (GdxConfig, ReleaseConfig, ServerConfig, MatownConfig, the asset resolver and the plugin
 * registries), and later steps read what earlier ones set, so the order of its steps matters.
 */
package com.obmebex.lms.matown.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.obmebex.gdx.assets.AssetFileResolver;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.config.ReleaseConfig;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.lib.gdx.core.ServerConfig;
import com.obmebex.lib.gdx.core.init.CoreInitializer;
import com.obmebex.lib.gdx.core.ui.splash.UiSplashGame;
import com.obmebex.lms.matown.BaseMatownAsset;
import com.obmebex.lms.matown.MatownConfig;
import com.obmebex.lms.matown.android.BuildConfig;
import com.obmebex.lms.matown.billing.MatownBillingProvider;
import com.obmebex.lms.matown.ui.map.UiMapGame;
import com.obmebex.stub.billing.DesktopPaymentHandler;

import java.io.File;

/**
 * 桌面启动：做 LmsMatownApplication / LmsMatownActivity 在 Android 之外的部分
 * （GdxConfig、ServerConfig、MatownConfig、计费模块、splash 之后进入地图），
 * 把 GameEngine 交给 libGDX 的桌面后端（1200x800，横屏）。
 * <p>
 * 资源根目录：系统属性 matown.assets，未设置时为工作目录下的 src/main/assets；
 * 服务器：系统属性 matown.server（见 ServerConfig）。
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Math Town");
		config.setWindowedMode(GdxConfig.designWidth, GdxConfig.designHeight);
		// Not resizable, so the window always stays at the design size set above.
		config.setResizable(false);
		config.setWindowListener(new Lwjgl3WindowAdapter() {

			@Override
			public void created(Lwjgl3Window window) {
				// 在 GameEngine.create() 之后、引擎的线程上启动
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						start();
					}
				});
			}
		});
		// The constructor runs the main loop and returns only after the application has exited.
		new Lwjgl3Application(GameEngine.getInstance(), config);
	}

	/**
	 * 启动顺序与 Android 相同：initGame → initGameConfig → initGameStart → onCreateGame
	 */
	public static void start() {
		// 许可检查（LicenseChecker）只能在 Android 上运行：需要许可的构建不在桌面启动
		if (!"none".equals(BuildConfig.LICENSING)) {
			// exit() only asks the application to stop; the return is what keeps the rest of the
			// setup from running.
			Gdx.app.exit();
			return;
		}

		// LmsMatownApplication.initGame
		GdxConfig.channel = BuildConfig.CHANNEL;
		ReleaseConfig.isRelease = !BuildConfig.DEBUG;

		// LmsMatownActivity.initGameConfig
		GdxConfig.packageName = "matown";
		ServerConfig.configure(BuildConfig.DEBUG);
		ServerConfig.enabled = true;
		ServerConfig.extraParams = "";
		// 资源：BaseMatownAsset 加载时把解析器指向 Android 的外部存储；桌面用引擎的资源根目录（绝对路径）
		BaseMatownAsset.getAssetFileType();
		// Writes the chosen root back, so the property holds a value even when it was unset and
		// the default was used.
		System.setProperty(AssetFileResolver.ROOT_PROPERTY, getAssetRoot());
		AssetFileResolver.setResolver(null);
		MatownConfig.allowPurchase = BuildConfig.REQUIRE_PAYMENT;
		MatownConfig.allowRestore = BuildConfig.REQUIRE_PAYMENT;

		// LmsMatownActivity.initGameStart
		CoreInitializer.registerPlugins();
		PluginRegistry.billing.register(new MatownBillingProvider());

		// LmsMatownActivity.onCreateGame（支付：桌面的替身总是回答未支付）
		ServiceLocator.register(LogPlugin.class, new DesktopPaymentHandler());
		// The completion Runnable is empty, and the last argument is true because enabled was set
		// just above.
		UiSplashGame.getInstance().startWithSplash(UiMapGame.getInstance(), new Runnable() {

			@Override
			public void run() {
			}
		}, ServerConfig.enabled);
	}

	/**
	 * @return 资源根目录的绝对路径
	 */
	public static String getAssetRoot() {
		// When the property is unset or empty, DEFAULT_ROOT is resolved against the working
		// directory; a value that is set is returned unchanged.
		String root = System.getProperty(AssetFileResolver.ROOT_PROPERTY);
		if (root == null || root.isEmpty()) {
			root = new File(AssetFileResolver.DEFAULT_ROOT).getAbsolutePath();
		}
		return root;
	}
}
