/*
 * Asset set whose file type follows the running platform; all loading is left to RadAsset.
 */
package com.obmebex.lib.gdx.core.home;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.rad.RadAsset;

/**
 * 资产
 */
public class HomeAsset extends RadAsset {

    public HomeAsset(JadeGame<?, ?> game) {
        // WebGL reads assets as Internal files; other platforms read them as Local.
        this(game, Gdx.app.getType() == Application.ApplicationType.WebGL ? Files.FileType.Internal : Files.FileType.Local);
    }

    /**
     * 构造函数 + 文件类型
     */
    public HomeAsset(JadeGame<?, ?> game, Files.FileType type) {
        super(game, type);
    }

}
