/*
 * Platform hook that reports connectivity and shows a no-connection notice.
 */
package com.obmebex.gdx.plugin;

/**
 * 网络状态
 */
public interface NetworkMonitor {

	public boolean isConnected();

	public boolean isWifiConnected();

	/** 提示无网络连接 */
	public void showNoConnection();
}
