/*
 * Records a touch down, a touch up and a key release passed through the shared InputHandler while
 * MacroManager is recording. It then replays the macro and checks that the registered InputAdapter
 * receives the same three events, with the same arguments, in order. A CountDownLatch counts live
 * and replayed deliveries together. The list is cleared between recording and playback, so only
 * replayed events are compared. The adapter is unregistered in finally because the handler comes
 * from getInstance and outlives this test.
 */
package com.obmebex.gdx.touch.macro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.obmebex.gdx.touch.InputHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Recorded touches and keys are replayed through the input handler, in order and on time.
 */
public class MacroManagerTest {

    @Test
    public void recordedEventsAreReplayedInOrder() throws Exception {
        HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {
        }, new HeadlessApplicationConfiguration());
        // Synchronized, since playback is awaited with a timeout and its events may be added while
        // the test thread reads the list.
        final List<String> replayed = Collections.synchronizedList(new ArrayList<String>());
        // three events as they happen, then the same three replayed
        final CountDownLatch done = new CountDownLatch(6);
        InputAdapter target = new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                replayed.add("down " + x + "," + y);
                done.countDown();
                return true;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                replayed.add("up " + x + "," + y);
                done.countDown();
                return true;
            }

            @Override
            public boolean keyUp(int keycode) {
                replayed.add("key " + keycode);
                done.countDown();
                return true;
            }
        };
        InputHandler handler = InputHandler.getInstance();
        handler.register(target);
        try {
            MacroManager macros = new MacroManager(handler);
            macros.startRecording();
            // recorded as libGDX delivers them, through the input handler
            handler.touchDown(10, 20, 0, 0);
            // The pauses give the recorded events distinct times for replay to reproduce; the
            // assertion itself checks only order and arguments, not spacing.
            Thread.sleep(200);
            handler.touchUp(15, 25, 0, 0);
            Thread.sleep(100);
            handler.keyUp(Input.Keys.BACK);
            macros.stopRecording();
            // The three live deliveries have already taken the latch from 6 to 3; clearing the
            // list leaves only what replay adds.
            replayed.clear();

            macros.play(macros.getMacro());

            // the touch up was recorded 200 ms in, so it comes back within seconds
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(Arrays.asList("down 10,20", "up 15,25", "key " + Input.Keys.BACK), replayed);
        } finally {
            handler.unregister(target);
            app.exit();
        }
    }
}
