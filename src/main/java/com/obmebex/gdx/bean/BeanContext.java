/*
 * Game base that binds concrete world and asset types through generics. Each framework accessor,
 * whether the jade or the game view, delegates to the two abstract getters, so a subclass supplies
 * one world and one asset object that serve every view.
 */
package com.obmebex.gdx.bean;

import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;

abstract public class BeanContext<W extends BeanWorld, A extends BeanAsset> extends JadeGame {

    private String appTitle;
    private String appVersion;

    @Override
    public JadeAsset getJadeAsset() {
        return getAsset();
    }

    @Override
    public JadeWorld getJadeWorld() {
        return getWorld();
    }

    @Override
    public GameAssets getGameAssets() {
        return getAsset();
    }

    @Override
    public GameWorld getGameWorld() {
        return getWorld();
    }

    public abstract W getWorld();

    public abstract A getAsset();

    @Override
    public String getAppTitle() {
        return appTitle;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }
}
