package android.support.v4.app;

import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the Android Support Library's android.support.v4.app.ActivityCompat
 * (support-compat), which no Maven Central jar serves. The code only calls checkSelfPermission,
 * which it inherits from ContextCompat as the real class does.
 */
public class ActivityCompat extends ContextCompat {
}
