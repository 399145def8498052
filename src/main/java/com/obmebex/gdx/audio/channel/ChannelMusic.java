/*
 * A component list played through the shared MusicChannel.channel1 rather than by itself. play
 * fires onStart(null) on the primary listener and then restarts the channel. The restart cancels
 * everything queued there and runs the components one by one on the channel's worker thread. stop
 * and isPlaying look up the task the channel keeps for this object. Apart from that onStart, the
 * channel reaches the primary listener only when playback is interrupted.
 */
package com.obmebex.gdx.audio.channel;

import com.obmebex.gdx.audio.ListenablePlayable;
import com.obmebex.gdx.audio.MusicListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ChannelMusic implements ListenablePlayable {

	private List<ListenablePlayable> components = new ArrayList<ListenablePlayable>();
	private MusicListener firstListener;
	private MusicListener secondListener;
    private int index;
    private boolean listenerEnabled;

	public ChannelMusic(List<? extends ListenablePlayable> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null) {
				components.add(list.get(i));
			}
		}
	}

	public ChannelMusic(final ListenablePlayable... array) {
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
	 * Read by MusicChannel.createPlayback to build the playback of each component.
	 */
	public List<ListenablePlayable> getComponents() {
		return components;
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
	public void play(float volume) {
		if (getListener() != null) {
			getListener().onStart(null);
		}
		
		// Uses restart rather than play, so an earlier piece on channel1 stops instead of this one
		// waiting behind it in the single-thread queue.
		MusicChannel.channel1.restart(this);
	}

	@Override
	public void stop() {
		MusicChannel.channel1.stop(this);
	}

	@Override
	public boolean isPlaying() {
		return MusicChannel.channel1.isPlaying(this);
	}
	
	@Override
    public void dispose() {
	    if(isPlaying()) {
            // Cleared before stop, so the interruption handler in MusicChannel's sequence playback
            // finds no listener to notify.
            setListener(null);
            setSecondaryListener(null);
            stop();
        }
	}

}
