/*
 * Replaces just one method of libGDX's AndroidGraphics for Robolectric; every other method of that
 * class runs its real code.
 */
package com.obmebex.lms.matown.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL: libGDX's check for OpenGL ES 2.0 answers yes here, so that
 * AndroidApplication.initialize() builds its graphics (whose GL surface never renders in tests).
 * Use with @Config(instrumentedPackages = "com.badlogic.gdx.backends.android").
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
