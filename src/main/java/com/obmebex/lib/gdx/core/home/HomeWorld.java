package com.obmebex.lib.gdx.core.home;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.gdx.core.rad.RadWorld;

/**
 * 大世界
 */
public class HomeWorld extends RadWorld {

    /**
     * 构造函数
     *
     * @param asset 资源
     */
    public HomeWorld(JadeAsset asset) {
        // Defaults the world to the design resolution from GdxConfig, with viewport type 0.
        this(asset, GdxConfig.designWidth, GdxConfig.designHeight);
    }

    /**
     * 构造函数
     *
     * @param asset    资源
     * @param width    世界宽度
     * @param height   世界高度
     */
    public HomeWorld(final JadeAsset asset, int width, int height) {
        this(asset, width, height, 0);
    }

    /**
     * 构造函数
     *
     * @param asset        资源
     * @param width        世界宽度
     * @param height       世界高度
     * @param viewportType 视图类型
     */
    public HomeWorld(final JadeAsset asset, int width, int height, int viewportType) {
        // All sizing and viewport handling is passed straight to RadWorld.
        super(asset, width, height, viewportType);
    }
}
