/*
 * Picks one dialog factory on the first install() call and returns that same factory on every
 * later call. The factory maps each dialog interface to its Android or its fallback
 * implementation.
 */
package de.talvevex.gdxdialogs.core;

import android.app.Activity;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import de.talvevex.gdxdialogs.core.dialogs.AndroidGDXButtonDialog;
import de.talvevex.gdxdialogs.core.dialogs.AndroidGDXProgressDialog;
import de.talvevex.gdxdialogs.core.dialogs.AndroidGDXTextPrompt;
import de.talvevex.gdxdialogs.core.dialogs.FallbackGDXButtonDialog;
import de.talvevex.gdxdialogs.core.dialogs.FallbackGDXProgressDialog;
import de.talvevex.gdxdialogs.core.dialogs.FallbackGDXTextPrompt;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXProgressDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXTextPrompt;

/**
 * Installs the dialog system: the Android dialogs on Android (on the activity that is Gdx.app),
 * elsewhere (desktop, headless) the fallback dialogs (empty methods).
 */
public class GDXDialogsSystem {

	/**
	 * Set once by install() and never replaced, so the platform found on the first call decides
	 * for the whole run.
	 */
	private static GDXDialogs dialogManager;

	/**
	 * Gdx.app must already exist when this is first called, because both the platform check and
	 * the debug logs go through it.
	 */
	public static GDXDialogs install() {
		if (dialogManager == null && Gdx.app.getType() == Application.ApplicationType.Android) {
			Gdx.app.debug(GDXDialogsVars.LOG_TAG, "installing android dialogs");
			dialogManager = new AndroidGDXDialogs();
		} else if (dialogManager == null) {
			Gdx.app.debug(GDXDialogsVars.LOG_TAG, "installing fallback dialogs");
			dialogManager = new FallbackGDXDialogs();
		}
		return dialogManager;
	}

	static class AndroidGDXDialogs implements GDXDialogs {

		@Override
		@SuppressWarnings("unchecked")
		public <T> T newDialog(Class<T> cls) {
			// Takes the activity from Gdx.app at each newDialog call; the cast works only while
			// Gdx.app is an Activity.
			Activity activity = (Activity) Gdx.app;
			if (cls == GDXButtonDialog.class) {
				return (T) new AndroidGDXButtonDialog(activity);
			} else if (cls == GDXProgressDialog.class) {
				return (T) new AndroidGDXProgressDialog(activity);
			} else if (cls == GDXTextPrompt.class) {
				return (T) new AndroidGDXTextPrompt(activity);
			}
			// Classes are compared by identity, so a subtype or an implementation of a dialog
			// interface is also rejected here.
			throw new IllegalArgumentException(cls.getName() + " is not a known dialog type");
		}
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
