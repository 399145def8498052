/*
 * Declares the splash module's asset list under TYPE: one Spine animation named splash and one
 * music track named sfx_splash.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 资源信息类
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.splash";

    public AssetInfo() {
        data = new JadeAssetInfo[]{
          new JadeAssetInfo("splash", "SPINE", "", "0.0", "0.0"),
          new JadeAssetInfo("sfx_splash", "MUSIC", "", "", "")
        };
    }
}
