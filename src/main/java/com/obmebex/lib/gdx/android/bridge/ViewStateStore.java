/*
 * Implements StoragePlugin by forwarding each call unchanged to the static PersistentViewState
 * methods. Checks, typed reads, writes and removals therefore share that one store and return its
 * results.
 */
package com.obmebex.lib.gdx.android.bridge;

import com.obmebex.gdx.plugin.StoragePlugin;

import lib.rmad.app.PersistentViewState;

public class ViewStateStore implements StoragePlugin {

    @Override
    public boolean containsValue(String key) {
        return PersistentViewState.containsKey(key);
    }

    @Override
    public <T> T getValue(String key, Class<T> classOfT) {
        return PersistentViewState.get(key, classOfT);
    }

    @Override
    public boolean putValue(String key, Object value) {
        return PersistentViewState.put(key, value);
    }

    @Override
    public boolean removeValue(String key) {
        return PersistentViewState.remove(key);
    }
}
