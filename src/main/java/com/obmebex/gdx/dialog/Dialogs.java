/*
 * Static facade over the GDXDialogs library for message boxes, confirmations, a progress dialog
 * and text prompts. Every public method installs the dialog system lazily on first use, so no
 * setup call is required beforehand. Default confirm and cancel labels are fixed once, in the
 * static initializer, from the current locale. At most one progress dialog is tracked: showing a
 * new one dismisses the previous, and dismissProgress closes and forgets it.
 */
package com.obmebex.gdx.dialog;

import com.obmebex.gdx.localization.LocaleConfig;

import de.talvevex.gdxdialogs.core.GDXDialogs;
import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXProgressDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXTextPrompt;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;
import de.talvevex.gdxdialogs.core.listener.TextPromptListener;

import java.util.Locale;

public class Dialogs {

    /**
     * Used by showConfirm and showTextPrompt when the caller gives no labels; public, so callers
     * may overwrite them after class initialization.
     */
    public static String defaultConfirmText;
    public static String defaultCancelText;
    /**
     * Null until the first dialog call installs it; each method checks and installs before use.
     */
    private static GDXDialogs dialogs;
    /**
     * The single progress dialog on screen, or null when none is shown.
     */
    private static GDXProgressDialog progressDialog;

    static {
        // Runs once when the class is first used, so a locale change afterwards does not update
        // the default labels.
        if (LocaleConfig.getCurrentLocale() == Locale.CHINESE) {
            defaultConfirmText = "";
            defaultCancelText = "";
        } else {
            defaultConfirmText = "";
            defaultCancelText = "";
        }
    }

    public static void showMessage(String text) {

        if (dialogs == null) {
            dialogs = GDXDialogsSystem.install();
        }

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle("");
        dialog.setMessage(text);
        // One button and no click listener, so the caller receives no callback when it is pressed.
        dialog.addButton("");

        dialog.build().show();
    }

    public static void showConfirm(String title, String text, ButtonClickListener click) {

        showConfirmWithButtons(title, text, defaultConfirmText, defaultCancelText, click);
    }

    public static void showConfirmWithButtons(String title, String text, String confirm, String cancel, ButtonClickListener click) {

        if (dialogs == null) {
            dialogs = GDXDialogsSystem.install();
        }

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(title);
        dialog.setMessage(text);
        dialog.setClickListener(click);
        dialog.addButton(confirm);

        // Passing null for cancel yields a one-button dialog, e.g. showConfirmWithButtons(t, m,
        // ok, null, l) shows only ok.
        if (cancel != null) {
            dialog.addButton(cancel);
        }

        dialog.build().show();
    }

    public static void showProgress(String text) {

        if (dialogs == null) {
            dialogs = GDXDialogsSystem.install();
        }

        // Dismissing the previous dialog first keeps just one progress dialog open and tracked.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = dialogs.newDialog(GDXProgressDialog.class);
        progressDialog.setTitle("");
        progressDialog.setMessage(text);
        progressDialog.build().show();
    }

    public static void dismissProgress() {

        if (dialogs == null) {
            dialogs = GDXDialogsSystem.install();
        }

        // Safe to call when nothing is shown; the field is cleared so a repeated call does
        // nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showTextPrompt(String title, String text, TextPromptListener listener) {
        showTextPromptWithLabels(title, text, defaultConfirmText, defaultCancelText, listener);
    }


    public static void showTextPromptWithLabels(String title, String text, String textConfirm, String textCancel, TextPromptListener listener) {

        if (dialogs == null) {
            dialogs = GDXDialogsSystem.install();
        }

        GDXTextPrompt textPrompt = dialogs.newDialog(GDXTextPrompt.class);
        textPrompt.setTitle(title);
        textPrompt.setMessage(text);
        // Both labels are set before build, which creates the dialog with them; the listener
        // receives the entered text.
        textPrompt.setCancelButtonLabel(textCancel);
        textPrompt.setConfirmButtonLabel(textConfirm);
        textPrompt.setTextPromptListener(listener);

        textPrompt.build().show();
    }

}
