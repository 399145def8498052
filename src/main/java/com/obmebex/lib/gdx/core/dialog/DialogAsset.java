/*
 * Asset manager for dialogs. It adds nothing to JadeAsset but gives DialogWorld a type to cast its
 * asset to.
 */
package com.obmebex.lib.gdx.core.dialog;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;

/**
 * 弹窗资源管理
 */
public class DialogAsset extends JadeAsset {

	public DialogAsset(JadeGame<?, ?> game) {
		super(game);
	}

	public DialogAsset(JadeGame<?, ?> game, Files.FileType defaultFileType) {
		super(game, defaultFileType);
	}

}
