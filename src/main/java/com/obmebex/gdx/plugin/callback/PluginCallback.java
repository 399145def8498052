package com.obmebex.gdx.plugin.callback;

/**
 * 插件回调
 */
public interface PluginCallback {
}
