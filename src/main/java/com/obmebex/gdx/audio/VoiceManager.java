/*
 * Keeps a single lazily created instance that owns the current voice sequence. play stops whatever
 * is playing and wraps the new audio in a fresh MusicSequence. queue appends to the running
 * sequence instead, and runAfter hooks a task onto its completion.
 */
package com.obmebex.gdx.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.config.GameConfig;

public class VoiceManager {

    static final String TAG = "VoiceManager";
    public MusicSequence current;
    public static VoiceManager instance;

    public static VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    public void play(ListenablePlayable audio) {
        play(audio, null);
    }

    public void play(ListenablePlayable audio, MusicListener listener) {

        if (current != null && current.isPlaying()) {
            if(GameConfig.DEBUG) {
                Gdx.app.log(TAG, "stop previous voice, sequence:" + current.toString());
            }
            current.stop();
        }
        // A new sequence is built on each call, so the previous sequence's listener is not carried
        // over.
        current = new MusicSequence(audio);
        if (listener != null) {
            current.setListener(listener);
        }
        current.setListenerEnabled(true);
        current.play();
    }

    public void queue(ListenablePlayable audio) {
        if (current != null && current.isPlaying()) {
            // The appended clip plays after the current ones, because MusicSequence checks its
            // size each time a component completes.
            current.addComponent(audio);
        } else {
            play(audio);
        }
    }

    public void runAfter(final Timer.Task task) {
        if (isPlaying()) {
            // Replaces the primary listener, including one that was passed to play.
            current.setListener(new MusicListener() {
                @Override
                public void onComplete(ListenablePlayable music) {
                    task.run();
                }
            });
        } else {
            task.run();
        }
    }

    public void stop() {
        if (current != null && current.isPlaying()) {
            current.stop();
        }
    }

    public boolean isPlaying() {
        return current != null && current.isPlaying();
    }

}
