/*
 * CallbackHandler whose ignoreCallback does nothing, so every callback passed to it is dropped.
 */
package com.obmebex.lib.gdx.android.bridge;

import com.obmebex.gdx.plugin.CallbackHandler;
import com.obmebex.gdx.plugin.callback.PluginCallback;

public class EmptyCallbackHandler implements CallbackHandler {

    @Override
    public void ignoreCallback(PluginCallback callback) {
    }

}
