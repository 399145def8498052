package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the Android Support Library's android.support.v4.content.ContextCompat
 * (support-compat), which no Maven Central jar serves: only the member the code calls, handed on
 * to the platform's Context.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
