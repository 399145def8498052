/*
 * Builds FONT descriptions whose first field joins font path and size, so a.ttf at 24 becomes
 * a.ttf_24, one per size.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.text.FontConfig;

/**
 * 字体资源描述
 */
public class FontInfoFactory {

    /**
     * 按字体和字号创建 FONT 资源描述：路径相对于资源根目录，字号写在 X
     */
    public static JadeAssetInfo create(FontConfig font, int size) {
        return new JadeAssetInfo(font.getPath() + "_" + size, "FONT", AssetPaths.APP_ROOT_PREFIX + font.getPath(), String.valueOf(size), "");
    }
}
