/*
 * Stores the labels, title, message and listener from the chained setters. Each show() builds a
 * fresh AlertDialog with a new EditText on the UI thread, and dismiss() closes the last one built.
 */
package de.talvevex.gdxdialogs.core.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;

import de.talvevex.gdxdialogs.core.listener.TextPromptListener;

/**
 * Text prompt on Android: an AlertDialog with an EditText, a confirm and a cancel button. The text
 * (on confirm) or the cancel goes to the listener on the game thread.
 */
public class AndroidGDXTextPrompt implements GDXTextPrompt {

	private final Activity activity;
	private CharSequence title;
	private CharSequence message;
	private CharSequence cancelLabel;
	private CharSequence confirmLabel;
	private TextPromptListener listener;
	private AlertDialog dialog;

	public AndroidGDXTextPrompt(Activity activity) {
		this.activity = activity;
	}

	@Override
	public GDXTextPrompt setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	@Override
	public GDXTextPrompt setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	@Override
	public GDXTextPrompt setCancelButtonLabel(CharSequence label) {
		this.cancelLabel = label;
		return this;
	}

	@Override
	public GDXTextPrompt setConfirmButtonLabel(CharSequence label) {
		this.confirmLabel = label;
		return this;
	}

	@Override
	public GDXTextPrompt setTextPromptListener(TextPromptListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public GDXTextPrompt show() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A new field for each show, so text typed into an earlier prompt does not carry
				// over.
				final EditText input = new EditText(activity);
				// Only the two buttons have handlers, so closing the prompt with back or an
				// outside touch reaches neither confirm nor cancel.
				dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(input)
						.setPositiveButton(confirmLabel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								// The text is read here, on the UI thread and before posting,
								// because views may only be touched on that thread.
								final String text = input.getText().toString();
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										// The listener is looked up when this runs on the game
										// thread, not when the prompt was shown.
										listener.confirm(text);
									}
								});
							}
						})
						.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										listener.cancel();
									}
								});
							}
						})
						.show();
			}
		});
		return this;
	}

	@Override
	public GDXTextPrompt dismiss() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Null until the UI thread has run a show; each new show overwrites the dialog
				// from the one before.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	@Override
	public GDXTextPrompt build() {
		return this;
	}

}
