/*
 * Static registry of live games plus counters for native textures, sounds and music. register and
 * unregister lock on the class, while the counters are plain public fields.
 */
package com.obmebex.gdx.lifecycle;

import com.obmebex.gdx.game.ModularGame;

import java.util.ArrayList;
import java.util.List;

/**
 * 生命周期登记：已创建的作品和原生资源计数
 */
public class LifecycleRegistry {

    /**
     * 原生纹理数量
     */
    public static int textureCount;

    /**
     * 原生音效数量
     */
    public static int soundCount;

    /**
     * 原生音乐数量
     */
    public static int musicCount;

    private static final List<ModularGame<?, ?>> games = new ArrayList<ModularGame<?, ?>>();

    public static synchronized void register(ModularGame<?, ?> game) {
        // The contains check makes a second registration of the same game leave only one entry.
        if (!games.contains(game)) {
            games.add(game);
        }
    }

    public static synchronized void unregister(ModularGame<?, ?> game) {
        games.remove(game);
    }
}
