/*
 * Plays one randomly chosen component per play call instead of playing a list in order. The index
 * comes from RandomUtils.randomInt over the component count. The chosen component gets a secondary
 * listener that forwards start, completion and interruption to both listeners of this object.
 * Completion of the pick ends playback, and nothing further is played. With an empty list, play
 * does nothing and reports no events.
 */
package com.obmebex.gdx.audio;

import com.obmebex.gdx.util.RandomUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RandomMusicSequence implements ListenablePlayable {

    /**
     * The constructors drop nulls; the add and insert methods pass on whatever they are given.
     */
    private List<ListenablePlayable> components = new ArrayList<ListenablePlayable>();
    private MusicListener firstListener;
    private MusicListener secondListener;
    /**
     * Index of the last pick, read by stop and isPlaying.
     */
    private int currentIndex;
    private boolean listenerEnabled;

    public RandomMusicSequence(List<ListenablePlayable> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                components.add(list.get(i));
            }
        }
    }

    public RandomMusicSequence(final ListenablePlayable... array) {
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

        if (components.size() > 0) {
            // The previous pick is stopped before currentIndex is overwritten; otherwise it could
            // no longer be reached.
            if (isPlaying()) {
                components.get(currentIndex).stop();
            }
            currentIndex = RandomUtils.randomInt(components.size());
            // Captured so the callbacks detach the listener from this exact component, even if a
            // later play changes currentIndex.
            final ListenablePlayable picked = components.get(currentIndex);
            // Picking the same component twice in a row restarts it rather than leaving it
            // running.
            if (components.get(currentIndex) != null && components.get(currentIndex).isPlaying()) {
                components.get(currentIndex).stop();
            }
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
                    // Detaching first means a later play of this component through another owner
                    // no longer reports here.
                    picked.setSecondaryListener(null);
                    if (firstListener != null) {
                        firstListener.onComplete(music);
                    }
                    if (secondListener != null) {
                        secondListener.onComplete(music);
                    }
                }

                @Override
                public void onInterrupted(ListenablePlayable music) {
                    picked.setSecondaryListener(null);
                    if (firstListener != null) {
                        firstListener.onInterrupted(music);
                    }
                    if (secondListener != null) {
                        secondListener.onInterrupted(music);
                    }
                }

            });
            // The listener is attached before play so that no event from this run is missed.
            components.get(currentIndex).play(volume);
        }
    }

    @Override
    public void stop() {
        components.get(currentIndex).stop();
    }

    @Override
    public boolean isPlaying() {
        // Same bounds and null checks as MusicSequence, so an empty list reads as not playing.
        return currentIndex < components.size() && components.get(currentIndex) != null && components.get(currentIndex).isPlaying();
    }

    /**
     * 清除音乐
     */
    @Override
    public void dispose() {
        // Listeners are cleared before stop, so any interruption raised while stopping is not
        // forwarded; nothing happens if the pick is no longer playing.
        synchronized (this) {
            if (isPlaying()) {
                setListener((MusicListener) null);
                setSecondaryListener(null);
                stop();
            }
        }
    }

}
