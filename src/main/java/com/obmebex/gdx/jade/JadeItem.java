/*
 * Base for per-game item configuration objects. It only keeps the game it was built for.
 */
package com.obmebex.gdx.jade;

/**
 * 游戏与关卡配置，按游戏类型由工厂创建
 */
public abstract class JadeItem {

    protected JadeGame<?, ?> game;

    public JadeItem(JadeGame<?, ?> game) {
        this.game = game;
    }

    public JadeGame<?, ?> getGame() {
        return game;
    }
}
