/*
 * Used on platforms without Android dialogs. Arguments are dropped and no listener is ever called,
 * so game code waiting for a click never gets one; show and dismiss only write a debug line.
 */
package de.talvevex.gdxdialogs.core.dialogs;

import com.badlogic.gdx.Gdx;

import de.talvevex.gdxdialogs.core.GDXDialogsVars;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;

/**
 * No-op button dialog: every method returns this so chained calls still work, and only show and
 * dismiss log.
 */
public class FallbackGDXButtonDialog implements GDXButtonDialog {

	@Override
	public GDXButtonDialog setMessage(CharSequence message) {

		return this;
	}

	@Override
	public GDXButtonDialog setTitle(CharSequence title) {

		return this;
	}

	@Override
	public GDXButtonDialog setClickListener(ButtonClickListener listener) {

		return this;
	}

	@Override
	public GDXButtonDialog addButton(CharSequence label) {

		return this;
	}

	@Override
	public GDXButtonDialog show() {

		// Logged at debug level, so the line appears only when the application's log level allows
		// debug output.
		Gdx.app.debug(GDXDialogsVars.LOG_TAG, FallbackGDXButtonDialog.class.getSimpleName() + " now shown ignored. (Fallback with empty methods)");
		return this;
	}

	@Override
	public GDXButtonDialog dismiss() {

		Gdx.app.debug(GDXDialogsVars.LOG_TAG, FallbackGDXButtonDialog.class.getSimpleName() + " dismiss ignored. (Fallback with empty methods)");
		return this;
	}

	@Override
	public GDXButtonDialog build() {

		return this;
	}

}
