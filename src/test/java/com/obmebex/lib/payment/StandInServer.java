/*
 * Static helpers that the Robolectric licensing and payment tests share to run a GameServerStub
 * and to wait on the main looper. start and stop belong together around a test class, because the
 * server's URL is held in the JVM-wide matown.server property that the code under test reads.
 * startForAndroid must run before Retrofit's Platform class is first loaded, or the swap it makes
 * has no effect.
 */
package com.obmebex.lib.payment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obmebex.stub.server.GameServerStub;

import java.util.concurrent.Callable;

/**
 * What the Robolectric tests against the server stand-in share: starting and stopping it, Retrofit
 * answering on the main thread as on a device, and running the main looper until a condition holds.
 */
public final class StandInServer {

    private StandInServer() {
    }

    /** Starts the server stand-in and points matown.server at it. */
    public static GameServerStub start() throws Exception {
        GameServerStub server = new GameServerStub(0);
        server.start();
        System.setProperty("matown.server", server.getUrl());
        return server;
    }

    /** Starts the stand-in as {@link #start()} does, with Retrofit answering on the main thread. */
    public static GameServerStub startForAndroid() throws Exception {
        // On a device Retrofit answers on the main thread; it decides so from the VM's name, which
        // this JVM does not have, so it is shown Android's while it picks its platform.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Class.forName initialises the class, which is when its platform is chosen; a class
            // already loaded by an earlier test is not initialised again, so its earlier choice
            // stays.
            Class.forName("retrofit2.Platform");
        } finally {
            // In finally, so the JVM's real name comes back even if loading fails.
            System.setProperty("java.vm.name", vm);
        }
        return start();
    }

    /** Stops the stand-in and clears matown.server. */
    public static void stop(GameServerStub server) {
        server.stop();
        System.clearProperty("matown.server");
    }

    /** Runs the main looper until the condition gives a value (not null, not false), 10 s at most. */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        // 400 tries with a 25 ms sleep between them give the 10 s, not counting looper time. Any
        // non-null value other than Boolean.FALSE ends the wait and is returned, so a
        // Callable<Intent> hands back the intent itself; an exception from the condition ends the
        // wait at once.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        // Reached only when all 400 tries gave null or FALSE.
        throw new AssertionError("timed out");
    }
}
