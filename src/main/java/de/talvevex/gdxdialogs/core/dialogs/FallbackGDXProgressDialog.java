/*
 * Progress dialog that draws nothing. setMessage, setTitle and build discard their input and
 * return this, so chained calls keep working. show and dismiss only write a debug line to Gdx.app
 * under the library's log tag.
 */
package de.talvevex.gdxdialogs.core.dialogs;

import com.badlogic.gdx.Gdx;

import de.talvevex.gdxdialogs.core.GDXDialogsVars;

public class FallbackGDXProgressDialog implements GDXProgressDialog {

	@Override
	public GDXProgressDialog setMessage(CharSequence message) {

		return this;
	}

	@Override
	public GDXProgressDialog setTitle(CharSequence title) {

		return this;
	}

	@Override
	public GDXProgressDialog show() {

		Gdx.app.debug(GDXDialogsVars.LOG_TAG, FallbackGDXProgressDialog.class.getSimpleName() + " now shown ignored. (Fallback with empty methods)");
		return this;
	}

	@Override
	public GDXProgressDialog dismiss() {

		Gdx.app.debug(GDXDialogsVars.LOG_TAG, FallbackGDXProgressDialog.class.getSimpleName() + " dismiss ignored. (Fallback with empty methods)");
		return this;
	}

	@Override
	public GDXProgressDialog build() {

		return this;
	}

}
