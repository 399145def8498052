package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the Android Support Library's android.support.v7.app.AlertDialog (appcompat-v7),
 * which no Maven Central jar serves. The code only uses its Builder (title, message, cancelable,
 * positive button, show), which hands on to the platform's android.app.AlertDialog.Builder.
 */
public class AlertDialog {

    /**
     * Its create and show give the platform android.app.AlertDialog, unlike appcompat, whose
     * Builder gives its own AlertDialog, a subclass of AppCompatDialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
