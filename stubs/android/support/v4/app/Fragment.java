package android.support.v4.app;

/**
 * Stand-in for the Android Support Library's android.support.v4.app.Fragment (support-fragment),
 * which no Maven Central jar serves. The payment screens only override and call members that the
 * platform's android.app.Fragment has, so it hands everything on to that class.
 */
public class Fragment extends android.app.Fragment {
}
