/*
 * Asset set that, while being constructed, applies the current locale and, when a bundle file
 * exists among the internal files, loads it synchronously through the engine's shared asset
 * manager. The loaded bundle then serves keyed text through formatKey and formatWithArgs.
 */
package com.obmebex.lib.gdx.core.rad;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.utils.I18NBundle;
import com.obmebex.gdx.file.FileUtils;
import com.obmebex.gdx.asset.SharedAssetManager;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.localization.LocaleConfig;

/**
 * 资产
 */
public class RadAsset extends JadeAsset {

    static final String TAG = "RadAsset";

    /**
     * Stays null when no engine instance exists or the bundle file is absent.
     */
    private I18NBundle i18nBundle;
    //国际化资源文件地址
    private String bundlePath = "i18n/bundle";

    /**
     * 构造函数
     */
    public RadAsset(JadeGame<?, ?> game) {
        this(game, Files.FileType.Local);
    }

    /**
     * 构造函数 + 文件类型
     */
    public RadAsset(JadeGame<?, ?> game, Files.FileType type) {
        super(game, type);
        loadBundle();
    }

    private void loadBundle() {
        getLocalization().applyLocale(LocaleConfig.getCurrentLocale());
        if (i18nBundle == null && GameEngine.getInstance() != null) {
            if (FileUtils.exists(FileUtils.resolve(bundlePath, Files.FileType.Internal))) {
                SharedAssetManager manager = GameEngine.getInstance().getSharedAssetManager();
                manager.load(bundlePath, I18NBundle.class, new I18NBundleLoader.I18NBundleParameter(LocaleConfig.getCurrentLocale()));
                // Blocks until the bundle is loaded, so get on the next line can return it.
                manager.finishLoading();
                i18nBundle = manager.get(bundlePath);
            }
        }
    }

    public String getBundlePath() {
        return bundlePath;
    }

    /**
     * The constructor has already loaded the bundle with the path in effect then, so a new path
     * set here does not reload it.
     */
    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public String formatKey(String key) {
        return i18nBundle.format(key);
    }

    public String formatWithArgs(String key, Object... args) {
        return i18nBundle.format(key, args);
    }

}
