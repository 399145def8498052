/*
 * Collects the title, message, labels and listener through chained setters. Each show() builds a
 * new AlertDialog on the UI thread, and dismiss() closes the last one shown.
 */
package de.talvevex.gdxdialogs.core.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;

/**
 * Button dialog on Android: an AlertDialog whose first, second and third buttons are its positive,
 * negative and neutral buttons. The index of the button clicked goes to the listener on the game
 * thread.
 */
public class AndroidGDXButtonDialog implements GDXButtonDialog {

	private final Activity activity;
	/**
	 * Only the first three labels are used, as the positive, negative and neutral buttons; any
	 * further labels are ignored.
	 */
	private final Array<CharSequence> labels = new Array<CharSequence>();
	private CharSequence title;
	private CharSequence message;
	private ButtonClickListener listener;
	private AlertDialog dialog;

	public AndroidGDXButtonDialog(Activity activity) {
		this.activity = activity;
	}

	@Override
	public GDXButtonDialog setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	@Override
	public GDXButtonDialog setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	@Override
	public GDXButtonDialog setClickListener(ButtonClickListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public GDXButtonDialog addButton(CharSequence label) {
		labels.add(label);
		return this;
	}

	@Override
	public GDXButtonDialog show() {
		// When called from the game thread, show and a later dismiss are both posted to the UI
		// thread in call order, so dismiss finds the dialog that show created.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, final int which) {
						// The listener is read at click time, so one set after show() still gets
						// the click; with no listener, a click only closes the dialog.
						if (listener != null) {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									// BUTTON_POSITIVE, _NEGATIVE, _NEUTRAL (-1, -2, -3) are buttons 0, 1, 2
									listener.click(-1 - which);
								}
							});
						}
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
				if (labels.size > 0) {
					builder.setPositiveButton(labels.get(0), click);
				}
				if (labels.size > 1) {
					builder.setNegativeButton(labels.get(1), click);
				}
				if (labels.size > 2) {
					builder.setNeutralButton(labels.get(2), click);
				}
				// Overwrites any earlier dialog, so dismiss() reaches only the most recent one.
				dialog = builder.show();
			}
		});
		return this;
	}

	@Override
	public GDXButtonDialog dismiss() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	@Override
	public GDXButtonDialog build() {
		return this;
	}

}
