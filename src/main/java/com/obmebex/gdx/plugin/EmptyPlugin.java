package com.obmebex.gdx.plugin;

/**
 * 空白插件
 */
public class EmptyPlugin {

}
