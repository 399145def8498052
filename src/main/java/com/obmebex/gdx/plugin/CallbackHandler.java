/*
 * Single-method hook that takes a PluginCallback to ignore.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.plugin.callback.PluginCallback;

/**
 * 插件回调处理
 */
public interface CallbackHandler {

	public void ignoreCallback(PluginCallback callback);
}
