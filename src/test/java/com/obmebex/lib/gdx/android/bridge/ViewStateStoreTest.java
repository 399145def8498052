/*
 * Writes a long and a boolean through one ViewStateStore. With PersistentViewState's cache
 * switched off, it reads both back through a second store, showing that the values come from
 * persistent storage rather than memory.
 */
package com.obmebex.lib.gdx.android.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.rmad.app.PersistentViewState;

/**
 * Values the game stores through ViewStateStore are kept in the app's files (PersistentViewState):
 * a new store reads them back from there, not from the memory cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewStateStoreTest {

    @Test
    public void valuesOutliveTheStoreThatWroteThem() {
        ViewStateStore store = new ViewStateStore();
        // putValue reports success as true, and each value is later read back with the same class
        // it was stored as.
        assertTrue(store.putValue("verify_date", 1234567890123L));
        assertTrue(store.putValue("server_verification", false));

        // The cache switch is static, so it is turned back on in finally; left off, it would carry
        // over to other tests in the same run.
        PersistentViewState.setCacheEnabled(false);
        try {
            ViewStateStore reopened = new ViewStateStore();
            assertEquals(Long.valueOf(1234567890123L), reopened.getValue("verify_date", Long.class));
            assertEquals(Boolean.FALSE, reopened.getValue("server_verification", Boolean.class));
        } finally {
            PersistentViewState.setCacheEnabled(true);
        }
    }
}
