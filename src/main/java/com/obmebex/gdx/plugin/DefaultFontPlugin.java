/*
 * Loads a FontResource through the engine's shared asset manager and wraps it in a TextFontWrapper
 * for createFont. createLayout queues the font only when its path is not yet loaded, then calls
 * finishLoading straight away so get(path) finds it in the same call; a missing manager or path
 * yields null.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.actor.ColoredText;
import com.obmebex.gdx.actor.text.TextFontWrapper;
import com.obmebex.gdx.asset.SharedAssetManager;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.text.FontConfig;
import com.obmebex.gdx.text.FontResource;

/**
 * 默认字体插件。
 */
public class DefaultFontPlugin implements TextPlugin {

	@Override
	public ColoredText createFont(FontConfig fontConfig) {
		FontResource layout = createLayout(fontConfig);
		return layout != null ? new TextFontWrapper(layout) : null;
	}

	@Override
	public FontResource createLayout(FontConfig fontConfig) {
		String path = fontConfig.getPath();

		FontResource fontResource = null;
		final SharedAssetManager assetManager = GameEngine.getInstance().getSharedAssetManager();

		if ((assetManager != null) && (path != null)) {
			if (!assetManager.isLoaded(path)) {
				assetManager.load(fontConfig.getPath(), FontResource.class);
				assetManager.finishLoading();
			}

			fontResource = (FontResource) assetManager.get(path);
		}

		return fontResource;
	}
}
