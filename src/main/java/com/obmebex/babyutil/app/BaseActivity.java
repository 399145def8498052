/*
 * Gives the app's Android screens two shared dialogs. The progress dialog is created with the
 * activity and reused for its whole life. The message dialog is built afresh on every call, from
 * whichever thread calls it.
 */
package com.obmebex.babyutil.app;

import android.app.Activity;
import android.app.AlertDialog;

import de.talvevex.gdxdialogs.core.dialogs.AndroidGDXProgressDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXProgressDialog;

/**
 * Base of the app's own Android screens (payment, login, WeChat result): a progress dialog and a
 * message dialog, both shown on the UI thread.
 */
public class BaseActivity extends Activity {

    /**
     * Created once per activity and reused by every show and dismiss call, so one activity never
     * has more than this one progress dialog.
     */
    private final GDXProgressDialog progressDialog = new AndroidGDXProgressDialog(this);

    public void showProgressDialog(String message) {
        // setMessage returns the dialog, so the new message is in place before show runs.
        progressDialog.setMessage(message).show();
    }

    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    public void showMessageDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The posted runnable may run after finish() has been called, and Android cannot
                // attach a dialog to a finishing activity, so the message is dropped then.
                if (!isFinishing()) {
                    new AlertDialog.Builder(BaseActivity.this)
                            .setMessage(message)
                            .setPositiveButton("确定", null)
                            .show();
                }
            }
        });
    }
}
