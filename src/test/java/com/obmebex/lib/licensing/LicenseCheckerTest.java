/*
 * Runs LicenseChecker on a Robolectric activity for both check types, with a GameServerStub
 * started once for the class, then pumps the main looper until an AlertDialog appears. Each check
 * must show the dialog naming the support address and hold its callback back until the positive
 * button is clicked, after which exactly one "invalid" is recorded. The web case also reads back
 * the verification flag the check stored.
 */
package com.obmebex.lib.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.obmebex.lib.payment.StandInServer;
import com.obmebex.stub.server.GameServerStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Licensing refuses this device: the licence server stand-in answers "false" ("web"), and
 * data/license.json lists no device ("local"). Either way the dialog shows and its button reports
 * the licence invalid.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {

    /**
     * Shared by both tests: started before the first and stopped after the last, so matown.server
     * points at it for the whole class.
     */
    private static GameServerStub server;

    /**
     * Records each callback as "valid" or "invalid" in call order; JUnit makes a new instance per
     * test, so each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<String>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop(server);
    }

    @Test
    public void webCheckIsRefusedByTheServer() throws Exception {
        checkIsRefused(LicenseChecker.TYPE_WEB);
        // FALSE rather than null shows the server's refusal was stored under this key, not merely
        // absent.
        assertEquals(Boolean.FALSE, lib.rmad.app.PersistentViewState.get(LicenseConfig.SERVER_VERIFICATION_KEY, Boolean.class));
    }

    @Test
    public void localCheckFindsNoDevice() throws Exception {
        checkIsRefused(LicenseChecker.TYPE_LOCAL);
    }

    private void checkIsRefused(String type) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LicenseChecker(activity).check(type, new LicenseChecker.LicenseCallback() {
            @Override
            public void onValid() {
                results.add("valid");
            }

            @Override
            public void onInvalid() {
                results.add("invalid");
            }
        });
        AlertDialog dialog = null;
        // The check may answer off the main thread, so each try idles the main looper, looks for
        // the dialog and sleeps 25 ms: at most 200 tries, about 5 s of sleeping.
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog == null) {
                Thread.sleep(25);
            }
        }
        assertNotNull("licence dialog", dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().contains(LicenseConfig.SUPPORT_EMAIL));
        // While the dialog is up no callback has run yet; the result is tied to the button.
        assertTrue(results.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The list's toString: "[invalid]" proves one callback only, and that it was onInvalid.
        assertEquals("[invalid]", results.toString());
    }
}
