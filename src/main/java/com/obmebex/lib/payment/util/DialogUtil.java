/*
 * Builds and immediately shows a one-button AlertDialog, and returns it so the caller can dismiss
 * it later.
 */
package com.obmebex.lib.payment.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 支付相关的提示框
 */
public class DialogUtil {

    /**
     * Shows a dialog with one button; title and listener may be null.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message,
            DialogInterface.OnClickListener listener, String buttonText) {
        // show() both creates and displays the dialog, so the caller needs no separate show call.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .show();
    }
}
