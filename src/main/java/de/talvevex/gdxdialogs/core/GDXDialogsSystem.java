package de.talvevex.gdxdialogs.core;

import com.badlogic.gdx.Gdx;

import de.talvevex.gdxdialogs.core.dialogs.FallbackGDXButtonDialog;
import de.talvevex.gdxdialogs.core.dialogs.FallbackGDXProgressDialog;
import de.talvevex.gdxdialogs.core.dialogs.FallbackGDXTextPrompt;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXProgressDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXTextPrompt;

/**
 * Installs the dialog system. Only the fallback dialogs (empty methods) are shipped, so they serve
 * every platform, the desktop included.
 */
public class GDXDialogsSystem {

	private static GDXDialogs dialogManager;

	public static GDXDialogs install() {
		if (dialogManager == null) {
			Gdx.app.debug(GDXDialogsVars.LOG_TAG, "installing fallback dialogs");
			dialogManager = new FallbackGDXDialogs();
		}
		return dialogManager;
	}

	public static GDXDialogs getDialogManager() {
		return dialogManager;
	}

	static class FallbackGDXDialogs implements GDXDialogs {

		@Override
		@SuppressWarnings("unchecked")
		public <T> T newDialog(Class<T> cls) {
			if (cls == GDXButtonDialog.class) {
				return (T) new FallbackGDXButtonDialog();
			} else if (cls == GDXProgressDialog.class) {
				return (T) new FallbackGDXProgressDialog();
			} else if (cls == GDXTextPrompt.class) {
				return (T) new FallbackGDXTextPrompt();
			}
			throw new IllegalArgumentException(cls.getName() + " is not a known dialog type");
		}
	}

}
