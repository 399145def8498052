package com.obmebex.lib.gdx.core.home;

import com.obmebex.lib.gdx.core.rad.RadGame;

/**
 * 游戏
 */
public abstract class HomeGame<W extends HomeWorld, A extends HomeAsset> extends RadGame<W, A> {

    /** 游戏名 */
    @Override
    abstract public String getGameName();

    /** 游戏版本 */
    @Override
    abstract public String getGameVersion();
}
