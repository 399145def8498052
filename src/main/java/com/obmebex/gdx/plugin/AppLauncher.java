/*
 * Platform hook that reports the current module and opens an app store page.
 */
package com.obmebex.gdx.plugin;

/**
 * 打开应用商店
 */
public interface AppLauncher {

	/** 当前应用的模块 */
	public String getCurrentModule();

	public void openStore(String appId);

	public void openStore(String appId, String appKey, String appSecret);
}
