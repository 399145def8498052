/*
 * Holds the helpers shared by the headless tests. onApp runs code on the libGDX app thread and
 * blocks until it is done, and waitFor repeats onApp until a condition holds. mockGl returns a
 * Mockito GL20 that reports successful shader compiles, program links and complete frame buffers.
 * endingAudio returns mocked audio whose music calls its completion listener on the app thread
 * right after play, so code that waits for music to end can go on.
 */
package com.obmebex.gdx.game;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the headless tests share: running on the app thread, waiting for a condition, a mocked GL20
 * whose shaders compile and link, and audio whose music ends at once.
 */
public final class HeadlessSupport {

    private HeadlessSupport() {
    }

    /** Runs on the app thread and waits for it; what it throws is rethrown here. */
    public static void onApp(Runnable runnable) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the lambda hand a throwable back to the waiting thread. It is
        // rethrown wrapped in AssertionError, so it fails the calling test.
        Throwable[] error = new Throwable[1];
        Gdx.app.postRunnable(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                error[0] = e;
            } finally {
                done.countDown();
            }
        });
        // The 20 second cap turns an app thread that never runs the runnable into a test failure
        // instead of a hang.
        assertTrue("app thread", done.await(20, TimeUnit.SECONDS));
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
    }

    /** Lets the app thread run until the condition holds (about 12 s at most). */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 600 rounds of a 20 ms sleep, about 12 s in all. Each round posts an empty runnable
        // and waits for it, so work queued on the app thread before it gets a chance to run.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            onApp(() -> { });
        }
        // Checked once more after the loop, so a condition that became true on the last round
        // still passes.
        assertTrue("in time", condition.getAsBoolean());
    }

    /** A GL whose shaders compile and link and whose frame buffers are complete. */
    public static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        // Non-zero handles are returned because a zero shader or program handle commonly signals
        // failure to GL callers.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        // Writes 1 into the output buffer only when GL_COMPILE_STATUS is queried. Every other
        // query, such as the info log length, reads 0.
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, invocation.<Integer>getArgument(1) == GL20.GL_COMPILE_STATUS ? 1 : 0))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        // The same answer for programs: only GL_LINK_STATUS reads 1.
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, invocation.<Integer>getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        return gl;
    }

    /** Music that reports its end as soon as it plays (the splash waits for it); silent sounds. */
    public static Audio endingAudio() {
        Audio audio = mock(Audio.class);
        // Every newSound call returns a fresh mock, so sounds never share recorded calls.
        when(audio.newSound(any(FileHandle.class))).thenAnswer(invocation -> mock(Sound.class));
        when(audio.newMusic(any(FileHandle.class))).thenAnswer(invocation -> {
            Music music = mock(Music.class);
            // Holds the listener captured from setOnCompletionListener so that the play answer can
            // find it later.
            Music.OnCompletionListener[] listener = new Music.OnCompletionListener[1];
            doAnswer(set -> listener[0] = set.getArgument(0)).when(music).setOnCompletionListener(any());
            doAnswer(play -> {
                Music.OnCompletionListener ending = listener[0];
                // Music played before a listener is set never reports completion.
                if (ending != null) {
                    // The completion is posted rather than called inside play, so it arrives on
                    // the app thread after the code that called play has returned.
                    Gdx.app.postRunnable(() -> ending.onCompletion(music));
                }
                return null;
            }).when(music).play();
            return music;
        });
        return audio;
    }
}
