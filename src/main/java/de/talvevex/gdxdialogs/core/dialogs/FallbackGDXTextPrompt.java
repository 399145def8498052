/*
 * Used where Android dialogs are unavailable. Labels, text and listener are dropped, so neither
 * confirm nor cancel is ever reported; only show and dismiss leave a debug log line.
 */
package de.talvevex.gdxdialogs.core.dialogs;

import com.badlogic.gdx.Gdx;

import de.talvevex.gdxdialogs.core.GDXDialogsVars;
import de.talvevex.gdxdialogs.core.listener.TextPromptListener;

/**
 * No-op text prompt: every method returns this so chained calls still work, and only show and
 * dismiss log.
 */
public class FallbackGDXTextPrompt implements GDXTextPrompt {

	@Override
	public GDXTextPrompt setMessage(CharSequence message) {

		return this;
	}

	@Override
	public GDXTextPrompt setTitle(CharSequence title) {

		return this;
	}

	@Override
	public GDXTextPrompt setCancelButtonLabel(CharSequence label) {

		return this;
	}

	@Override
	public GDXTextPrompt setConfirmButtonLabel(CharSequence label) {

		return this;
	}

	@Override
	public GDXTextPrompt setTextPromptListener(TextPromptListener listener) {

		// The listener is not kept, so no result will ever reach it.
		return this;
	}

	@Override
	public GDXTextPrompt show() {

		// Logged at debug level, so the line is visible only when Gdx.app's log level includes
		// debug.
		Gdx.app.debug(GDXDialogsVars.LOG_TAG, FallbackGDXTextPrompt.class.getSimpleName() + " now shown ignored. (Fallback with empty methods)");
		return this;
	}

	@Override
	public GDXTextPrompt dismiss() {

		Gdx.app.debug(GDXDialogsVars.LOG_TAG, FallbackGDXTextPrompt.class.getSimpleName() + " dismiss ignored. (Fallback with empty methods)");
		return this;
	}

	@Override
	public GDXTextPrompt build() {

		return this;
	}

}
