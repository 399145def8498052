/*
 * Runs playables one at a time on a single-thread executor per channel, tracking each task's
 * Future by its playable. A sequence is flattened into its components. Each component is started
 * on the render thread through Gdx.app.postRunnable, while the worker waits on a latch until that
 * component reports completion. stop and stopAll cancel with interruption, which ends the wait and
 * stops the music. The interruption then unwinds through each enclosing sequence, notifying its
 * primary listener.
 */
package com.obmebex.gdx.audio.channel;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.audio.ListenablePlayable;
import com.obmebex.gdx.audio.MusicListener;
import com.obmebex.gdx.audio.MusicSequence;
import com.obmebex.gdx.config.GameConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MusicChannel {

    static final String TAG = "MusicChannel";
    public static final int CHANNEL_1 = 1;
    public static final int CHANNEL_2 = 2;

	private static HashMap<Integer, MusicChannel> channels = new HashMap<Integer, MusicChannel>();

	public static MusicChannel channel1 = new MusicChannel(CHANNEL_1);
	public static MusicChannel channel2 = new MusicChannel(CHANNEL_2);

    public static MusicChannel getChannel(int id) {
        if(!channels.containsKey(id)) {
            channels.put(id, new MusicChannel(id));
        }
        return channels.get(id);
    }

	/**
	 * One worker per channel: a play issued while another task runs waits in the queue until that
	 * task ends.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private HashMap<ListenablePlayable, Future> futures = new HashMap<ListenablePlayable, Future>();
    private int id;

    private MusicChannel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

	public void play(final ListenablePlayable music) {
		final Runnable playback = createPlayback(music);
		Future future = executor.submit(playback);
		// Playing the same object again replaces its entry, so stop then cancels only the newest
		// task.
		futures.put(music, future);
	}

	public void restart(final ListenablePlayable music) {
	    stopAll();
	    play(music);
	}

	public void stop(final ListenablePlayable music) {
		Future future = futures.get(music);
		if (future != null && !future.isCancelled() && !future.isDone()) {
			future.cancel(true);
		}
		futures.remove(music);
	}

	/**
	 * A task still waiting in the queue also counts as playing.
	 */
	public boolean isPlaying(final ListenablePlayable music) {
		Future future = futures.get(music);
		return future != null && !future.isDone() && !future.isCancelled();
	}

	public boolean hasActive() {
		// Finished or cancelled entries are removed first, so they do not count as active.
		pruneFinished();
		return futures.size() > 0;
	}

	public void stopAll() {
        for(Future future : futures.values()) {
            if(future != null && !future.isCancelled() && !future.isDone()) {
                future.cancel(true);
            }
        }
		futures.clear();
	}

	private Runnable createPlayback(final ListenablePlayable music) {
		if (music instanceof MusicSequence) {
			return createSequencePlayback(music, ((MusicSequence) music).getComponents());
		} else if (music instanceof ChannelMusic) {
			return createSequencePlayback(music, ((ChannelMusic) music).getComponents());
		} else {
			return createMusicPlayback(music);
		}
	}

	private Runnable createMusicPlayback(final ListenablePlayable music) {
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				final CountDownLatch latch = new CountDownLatch(1);
				// Overwrites the component's secondary listener; because
				// MusicListener.onInterrupted defaults to onComplete, an interruption reported by
				// the music also releases the latch.
				music.setSecondaryListener(new MusicListener() {
					@Override
					public void onComplete(ListenablePlayable music) {
						latch.countDown();
					}
				});
                
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        music.play();
                    }
                });
                
				try {
					// Blocks the worker until completion or cancellation; a music that never
					// reports completion holds the channel until it is stopped.
					latch.await();
				} catch (InterruptedException e) {
					music.stop();
                    if(GameConfig.DEBUG) {
                        Gdx.app.log(TAG, "music playback was interrupted");
                    }
					// Rethrowing unwinds the enclosing sequence loops, so the remaining components
					// are not played.
					throw new RuntimeException(e);
				}
			}
		};
		return runnable;
	}

	private Runnable createSequencePlayback(final ListenablePlayable sequence, final List<ListenablePlayable> components) {
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Runs each component's playback inline on the same worker thread, so the
					// components play strictly in order and the sequence's own play is never
					// called.
					for (ListenablePlayable component : components) {
						Runnable playback = createPlayback(component);
						playback.run();
					}
				} catch (RuntimeException e) {
					if (sequence.getListener() != null) {
						sequence.getListener().onInterrupted(null);
					}
					// Rethrown so that every outer sequence also notifies its listener and stops
					// iterating.
					throw e;
				}
			}
		};
		return runnable;
	}

	private void pruneFinished() {
		Iterator<Map.Entry<ListenablePlayable, Future>> iter = futures.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<ListenablePlayable, Future> entry = iter.next();
			if (entry.getValue().isDone() || entry.getValue().isCancelled()) {
				iter.remove();
			}
		}
	}

}
