/*
 * Holds one static provider, set to a DefaultFactoryPlugin when the class loads and never
 * reassigned here. Every game, world and asset request therefore goes through that provider.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.plugin.DefaultFactoryPlugin;
import com.obmebex.gdx.plugin.JadeInfoProvider;

/**
 * 按类名创建游戏，并为游戏创建世界、资源和资源描述
 */
public class JadeGameFactory {

    private static JadeInfoProvider provider = new DefaultFactoryPlugin();

    public static JadeInfoProvider getProvider() {
        return provider;
    }

    /**
     * @param className 游戏类全名
     */
    public static JadeGame createGame(String className) {
        return provider.getGame(className);
    }
}
