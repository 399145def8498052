package com.obmebex.gdx.plugin;

import com.obmebex.gdx.n.plugin.BaseUserPlugin;

/**
 * 默认的用户信息系统
 */
public class DefaultPlatformPlugin extends BaseUserPlugin {

}
