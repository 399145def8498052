/*
 * Supplies the confirm dialog's asset list, loaded as local files. Each call to getAssetInfos
 * reads the owning game's confirm-default flag, picks the cancel button art from it, and appends
 * positioned board, confirm and cancel entries to the base AssetInfo list. The owning game must be
 * a UiDialogConfirmGame, or the casts throw ClassCastException.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

/**
 * 提示框标准资源管理
 */
public class UiDialogConfirmAsset extends DialogAsset {

    public UiDialogConfirmAsset(DialogGame<?, ?> game) {
        super(game, Files.FileType.Local);
    }

    @Override
    public JadeAssetInfo[] getAssetInfos() {
        String confirmAssetName = ((UiDialogConfirmGame) getGame()).getConfirmDefaultOption() ? "" : "";
        // The flag is read at call time: true gives "cancel_b", false gives "cancel_a", under the
        // "static.txt/" prefix below.
        String cancelAssetName = ((UiDialogConfirmGame) getGame()).getConfirmDefaultOption() ? "cancel_b" : "cancel_a";

        // The base list comes first and the positioned entries follow it, so "board" appears in
        // both parts.
        return ArrayUtils.concat(new JadeAssetInfo[][] {
                new AssetInfo().data,
                {
                        new JadeAssetInfo("board", "IMAGE", "", "600c", "400c"),
                        new JadeAssetInfo("confirm", "BUTTON", confirmAssetName, "480c", "560c"),
                        new JadeAssetInfo("cancel", "BUTTON", "static.txt/" + cancelAssetName, "720c", "560c")
                }
        });
    }
}
