/*
 * Plays its components one after another as a single playable. play resets to the first component,
 * and playComponent attaches a secondary listener to the current one. When that component
 * completes, the listener advances currentIndex and plays the next, carrying over a paused state,
 * until the list is exhausted. Start, completion and interruption events are forwarded to both the
 * primary and the secondary listener of the sequence. An empty sequence reports completion with a
 * null music right away.
 */
package com.obmebex.gdx.audio;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MusicSequence implements ListenablePlayable {

    /**
     * Live list: the constructors drop nulls, but the add and insert methods below do not, so
     * playComponent must skip null entries.
     */
    private List<ListenablePlayable> components = new ArrayList<ListenablePlayable>();
    private MusicListener firstListener;
    private MusicListener secondListener;
    /**
     * Position of the component now playing; the completion callback reads it when it is called,
     * not when it was attached.
     */
    private int currentIndex;
    private boolean listenerEnabled;

    public MusicSequence(List<? extends ListenablePlayable> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                components.add(list.get(i));
            }
        }
    }

    public MusicSequence(final ListenablePlayable... array) {
        this(Arrays.asList(array));
    }

    public boolean getListenerEnabled() {
        return listenerEnabled;
    }

    public void setListenerEnabled(boolean isComponentListenerEnabled) {
        listenerEnabled = isComponentListenerEnabled;
    }

    @Override
    public void setListener(MusicListener listener) {
        firstListener = listener;
    }

    @Override
    public MusicListener getListener() {
        return firstListener;
    }

    @Override
    public void setSecondaryListener(MusicListener listener) {
        secondListener = listener;
    }

    @Override
    public MusicListener getSecondaryListener() {
        return secondListener;
    }

    /**
     * Returns the list itself, which MusicChannel iterates to play each component directly instead
     * of calling play on this sequence.
     */
    public List<ListenablePlayable> getComponents() {
        return components;
    }

    /**
     * Components appended while playing are still reached, because the completion handler compares
     * against the size at callback time; VoiceManager.queue relies on this.
     */
    public boolean addComponent(ListenablePlayable e) {
        return components.add(e);
    }

    public boolean removeComponent(Object o) {
        return components.remove(o);
    }

    public boolean addComponents(Collection<? extends ListenablePlayable> c) {
        return components.addAll(c);
    }

    public void insertComponent(int index, ListenablePlayable element) {
        components.add(index, element);
    }

    public ListenablePlayable removeComponentAt(int index) {
        return components.remove(index);
    }

    @Override
    public void play() {
        play(1f);
    }

    @Override
    public void play(final float volume) {

        // The running component is stopped before currentIndex is reset, since afterwards
        // isPlaying would look at the first component instead.
        if (isPlaying()) {
            components.get(currentIndex).stop();
        }
        currentIndex = 0;
        if (components.size() > 0) {
            playCurrent(volume);
        } else {
            if (firstListener != null) {
                firstListener.onComplete(null);
            }
            if (secondListener != null) {
                secondListener.onComplete(null);
            }
        }
    }

    private void playCurrent(float volume) {
        playComponent(volume, false);
    }

    /**
     * isPaused is the paused state of the previous component and is reapplied to the next one
     * after it starts.
     */
    private void playComponent(final float volume, final boolean isPaused) {

        // Reached when the index runs past the end, for example after trailing null entries are
        // skipped; listeners then get completion with null music.
        if (currentIndex >= components.size()) {
            if (firstListener != null) {
                firstListener.onComplete(null);
            }
            if (secondListener != null) {
                secondListener.onComplete(null);
            }
        } else if (components.get(currentIndex) == null) {
            // skip null component
            currentIndex++;
            playCurrent(volume);
        } else {
            if (components.get(currentIndex).isPlaying()) {
                components.get(currentIndex).stop();
            }
            // The secondary slot is used so that the component's own primary listener remains free
            // for callers.
            components.get(currentIndex).setSecondaryListener(new MusicListener() {
                @Override
                public void onStart(ListenablePlayable music) {
                    if (firstListener != null) {
                        firstListener.onStart(music);
                    }
                    if (secondListener != null) {
                        secondListener.onStart(music);
                    }
                }

                @Override
                public void onComplete(ListenablePlayable music) {
                    if (GameConfig.DEBUG) {
                        String id;
                        if (music instanceof ManagedMusic) {
                            id = ((ManagedMusic) music).getPath();
                        } else {
                            id = toString();
                        }
                        Gdx.app.log("MusicSequence", "on complete, sequence:" + toString() + ", music:" + id);
                    }
                    // Detaches from the finished component before advancing, so a later replay of
                    // it elsewhere no longer drives this sequence.
                    components.get(currentIndex).setSecondaryListener(null);
                    if (currentIndex + 1 < components.size()) {
                        currentIndex++;
                        // Only ManagedMusic exposes a paused state; a component of any other type
                        // continues unpaused.
                        playComponent(volume,(music instanceof ManagedMusic) && ((ManagedMusic)music).isPaused());
                    } else {
                        if (firstListener != null) {
                            firstListener.onComplete(music);
                        }
                        if (secondListener != null) {
                            secondListener.onComplete(music);
                        }
                    }
                }

                @Override
                public void onInterrupted(ListenablePlayable music) {
                    if (GameConfig.DEBUG) {
                        String id;
                        if (music instanceof ManagedMusic) {
                            id = ((ManagedMusic) music).getPath();
                        } else {
                            id = toString();
                        }
                        Gdx.app.log("MusicSequence", "on interrupt, sequence:" + MusicSequence.this.toString() + ", music:" + id);
                    }
                    components.get(currentIndex).setSecondaryListener(null);
                    if (firstListener != null) {
                        firstListener.onInterrupted(music);
                    }
                    if (secondListener != null) {
                        secondListener.onInterrupted(music);
                    }
                }
            });

            // The pause is applied after play, so a carried-over pause leaves the new component
            // started but paused.
            components.get(currentIndex).play(volume);

            // carry over the paused state of the previous component
            if (components.get(currentIndex) instanceof ManagedMusic && isPaused) {
                ((ManagedMusic)components.get(currentIndex)).pause();
            }
        }
    }

    @Override
    public void stop() {
        if (isPlaying()) {
            components.get(currentIndex).stop();
        }
    }

    @Override
    public boolean isPlaying() {
        // The bounds and null checks keep this false for an empty list or an index past the end.
        return currentIndex < components.size() && components.get(currentIndex) != null && components.get(currentIndex).isPlaying();
    }

    /**
     * 清除资源
     */
    @Override
    public void dispose() {
        // Listeners are cleared before stop, so any interruption the component reports while
        // stopping finds nothing to forward to; a sequence that is not playing keeps its
        // listeners.
        synchronized (this) {
            if (isPlaying()) {
                setListener((MusicListener) null);
                setSecondaryListener(null);
                stop();
            }
        }
    }
}
