/*
 * Gives DialogAsset, with Local file storage, the login dialog's asset list, taken from a new
 * AssetInfo on each call; no extra assets are added here.
 */
package com.obmebex.lib.gdx.core.ui.dialog.login;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogLoginAsset extends DialogAsset {

    public UiDialogLoginAsset(DialogGame<?, ?> game) {
        super(game, Files.FileType.Local);
    }

    @Override
    public JadeAssetInfo[] getAssetInfos() {
        return new AssetInfo().data;
    }
}
