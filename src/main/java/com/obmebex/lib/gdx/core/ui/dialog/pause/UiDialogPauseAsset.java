/*
 * Supplies the pause dialog's asset entries by building a new pause AssetInfo on each call and
 * returning its data array, with no variants.
 */
package com.obmebex.lib.gdx.core.ui.dialog.pause;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogPauseAsset extends DialogAsset {

	public UiDialogPauseAsset (DialogGame<?, ?> game) {
		super(game);
	}

	@Override
	public JadeAssetInfo[] getAssetInfos () {
		JadeAssetInfo assetInfo = new AssetInfo();
		return assetInfo.data;
	}

}
