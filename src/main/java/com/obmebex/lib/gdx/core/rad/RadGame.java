/*
 * Base game bound to RadWorld and RadAsset types; subclasses supply the name and version, and the
 * edition check reads the configured package name.
 */
package com.obmebex.lib.gdx.core.rad;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.jade.JadeGame;

/**
 * 游戏基类
 */
public abstract class RadGame<W extends RadWorld, A extends RadAsset> extends JadeGame<W, A> {

    static final String TAG = "RadGame";

    /**
     * 是否是 academy 版本
     */
    public boolean isAcademyEdition() {
        // Exact, case-sensitive match.
        return GdxConfig.packageName.equals("academy");
    }

    /**
     * @return 游戏名
     */
    @Override
    abstract public String getGameName();

    /**
     * @return 游戏版本
     */
    @Override
    abstract public String getGameVersion();
}
