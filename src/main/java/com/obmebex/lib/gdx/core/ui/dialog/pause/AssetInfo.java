/*
 * Lists the pause dialog's three IMAGE entries, named home, resume and replay, and holds the type
 * id "ui.dialog.pause" that UiDialogPauseGame reports.
 */
package com.obmebex.lib.gdx.core.ui.dialog.pause;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.pause";

    public AssetInfo() {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("home", "IMAGE", "", "400c", "400c"),
                new JadeAssetInfo("resume", "IMAGE", "", "600c", "400c"),
                new JadeAssetInfo("replay", "IMAGE", "", "800c", "400c"),
        };
    }

}
