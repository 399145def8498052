/*
 * Keeps the title and message until show(). It then creates the ProgressDialog once and reuses it,
 * updating its title and message on each show.
 */
package de.talvevex.gdxdialogs.core.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Progress dialog on Android: one ProgressDialog of the activity, not cancelable, shown and
 * dismissed on the UI thread.
 */
public class AndroidGDXProgressDialog implements GDXProgressDialog {

	private final Activity activity;
	private ProgressDialog progressDialog;
	private CharSequence title;
	private CharSequence message;

	public AndroidGDXProgressDialog(Activity activity) {
		this.activity = activity;
	}

	@Override
	public GDXProgressDialog setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	@Override
	public GDXProgressDialog setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	@Override
	public GDXProgressDialog show() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips the show while the activity is finishing, because a dialog can no longer
				// be attached to it then.
				if (activity.isFinishing()) {
					return;
				}
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(activity);
					// Back and touches outside cannot close it, so only dismiss() ends it.
					progressDialog.setCancelable(false);
				}
				progressDialog.setTitle(title);
				progressDialog.setMessage(message);
				progressDialog.show();
			}
		});
		return this;
	}

	@Override
	public GDXProgressDialog dismiss() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The isShowing check makes a dismiss without an earlier show, or a second
				// dismiss, do nothing.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
		return this;
	}

	@Override
	public GDXProgressDialog build() {
		return this;
	}

}
