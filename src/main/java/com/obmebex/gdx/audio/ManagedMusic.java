/*
 * Wraps a libGDX Music that is created lazily from a file handle, and notifies a primary and a
 * secondary listener on start, completion and interruption. play() stops any current playback,
 * creates the native music if needed, and installs a completion handler. It sets the volume on a
 * logarithmic scale and can schedule a start callback for when the position passes a threshold.
 * stop() and non-looping completion both go through releaseMusic, which outside WebGL hands
 * disposal to a posted runnable and clears the field so the next play recreates it. dispose() sets
 * a flag that makes later play calls return early, and native creation and disposal adjust a
 * shared global counter.
 */
package com.obmebex.gdx.audio;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.ReleaseConfig;
import com.obmebex.gdx.file.FileUtils;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler2;
import com.obmebex.gdx.lifecycle.LifecycleRegistry;
import com.obmebex.gdx.plugin.TaskPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;

public class ManagedMusic implements Disposable, ListenablePlayable {

	static final String TAG = ManagedMusic.class.getSimpleName();
	/**
	 * Only an upper clamp in setVolume uses this; lower values are stored unchanged.
	 */
	static final float MAX_VOLUME = 1f;

    /**
     * 最小播放位置阈值，当播放位置达到该值时，才认为音乐真正开始播放
     */
    static final float POSITION_THRESHOLD = 0.1f;

    /**
     * Null until ensureLoaded or play creates it, and nulled again by releaseMusic (except on
     * WebGL) and dispose, so code outside the lock copies it to a local before use.
     */
    protected Music nativeMusic;
	protected boolean looping;
	protected float volume = MAX_VOLUME;

	/**
	 * These flags describe this wrapper, not the native object: playing stays true while paused
	 * and is cleared only by stop, completion or a failed creation in release builds.
	 */
	protected Boolean playing = false;
	protected Boolean paused = false;
	protected Boolean disposed = false;

	protected FileHandle fileHandle;
	protected String path;

	protected MusicListener listener;
	protected MusicListener secondaryListener;

	/**
	 * Unlike the listeners, this callback is not called inside play; it is handed to the scheduler
	 * and runs when the position check below passes.
	 */
	protected MusicCallback startListener;

	public ManagedMusic(FileHandle fileHandle) {
		this.fileHandle = fileHandle;
		if (this.fileHandle != null) {
			this.path = this.fileHandle.path();
		}
	}

    /**
     * Creates the native music ahead of time so that the first play reuses it instead of creating
     * it then.
     */
    public void ensureLoaded() {
        if (nativeMusic == null) {
            nativeMusic = createMusic(fileHandle);
        }
    }

	public String getPath() {
		return path;
	}

	public boolean exists() {
		return FileUtils.exists(this.fileHandle);
	}

	public ManagedMusic setLooping(boolean looping) {
		this.looping = looping;
		return this; // for chainable calls
	}

	public boolean isLooping() {
		return this.looping;
	}

	/**
	 * Only stores the value for the no-argument play, so a change reaches the engine on the next
	 * play; 1.5 becomes 1.
	 */
	public void setVolume(float volume) {
		this.volume = volume > MAX_VOLUME ? MAX_VOLUME : volume;
	}

	public float getVolume() {
		return volume;
	}

	@Override
	public void setListener(MusicListener listener) {
		this.listener = listener;
	}

	@Override
	public MusicListener getListener() {
		return listener;
	}

	public void setStartListener(MusicCallback listener) {
		this.startListener = listener;
	}

	public MusicCallback getStartListener() {
		return this.startListener;
	}

	@Override
	public synchronized boolean isPlaying() {
		return this.playing;
	}

	public synchronized boolean isPaused() {
		return this.paused;
	}

	@Override
	public void play() {
		this.play(volume);
	}

	@Override
	public synchronized void play(
        float volume
    ) {
		// With no audio backend the call returns before any listener is notified and playing stays
		// false.
		if (Gdx.audio == null) {
			if (GameConfig.logError) {
				Gdx.app.error(TAG, "audio context is not available");
			}
			return;
		}

		if (this.disposed) {
			// 已销毁则不再播放
			return;
		}

		if (GameConfig.logDebug) {
			Gdx.app.log(TAG, "music play, path:" + this.path);
		}

		// 停止之前的播放
		if (isPlaying()) {
			// Stopping here fires onInterrupted for the earlier playback before onStart fires for
			// the new one.
			this.stop();
		}

		if (nativeMusic == null) {
			nativeMusic = createMusic(fileHandle);
		}

		if (nativeMusic != null) {
			// Set before the native play so that a completion arriving during play() sees the flag
			// and can clear it.
			this.playing = true;

			// 非循环播放完毕时, 释放native music并通知监听器
			nativeMusic.setOnCompletionListener(new Music.OnCompletionListener() {
				@Override
				public void onCompletion(Music music) {
					if (GameConfig.logDebug) {
						Gdx.app.log(TAG, "native music complete, path:" + path);
					}
					// Looping tracks are skipped here, so only a non-looping end releases the
					// native music, clears playing and reports onComplete to both listeners.
					if (!music.isLooping()) {
						if (GameConfig.logDebug) {
							Gdx.app.log(TAG, "music complete, path:" + path);
						}
						releaseMusic();
						playing = false;
						if (listener != null) {
							listener.onComplete(ManagedMusic.this);
						}
						if (secondaryListener != null) {
							secondaryListener.onComplete(ManagedMusic.this);
						}
					}
				}
			});
			nativeMusic.setLooping(this.looping);
			// The engine receives the mapped value, not the raw one; a requested 0.5 reaches it as
			// about 0.148.
			nativeMusic.setVolume(toPerceivedVolume(volume)); // 传递感知音量至引擎层


			// A failing native play is only logged, so playing stays true and onStart still fires.
			try {
				nativeMusic.play();
			} catch (Throwable e) {
				ExceptionHandler2.log(e);
			}

			if (GameConfig.logDebug) {
				Gdx.app.log(TAG, "native music play, path:" + this.path);
			}
			if (listener != null) {
				listener.onStart(this);
			}
			if (secondaryListener != null) {
				secondaryListener.onStart(this);
			}
			if (startListener != null) {
				PluginRegistry.scheduler.runWhen(
					new TaskPlugin.Condition() {
						@Override
						public boolean isSatisfied() {
						    // The field is copied because releaseMusic or dispose may null it
						    // between scheduler checks; until creation and a position of at least
						    // POSITION_THRESHOLD seconds, the condition stays false.
						    Music music = nativeMusic;
						    return music != null && music.getPosition() >= POSITION_THRESHOLD;
                        }
                    },
					new Runnable() {
						@Override
						public void run() {
							startListener.onMusicChanged(ManagedMusic.this);
						}
					},
                    0.01f
                );
			}
		} else {
			// native music为null, 执行播放完毕事件
			AppRuntimeException e = new AppRuntimeException("native music is null");
			ExceptionHandler2.log(e);
			// In release builds a track that could not be created is reported as complete so
			// listeners can move on; in other builds the exception propagates to the caller.
			if (ReleaseConfig.isRelease) {
				playing = false;
				if (listener != null) {
					listener.onComplete(ManagedMusic.this);
				}
				if (secondaryListener != null) {
					secondaryListener.onComplete(ManagedMusic.this);
				}
			} else {
				throw e;
			}
		}
	}

	@Override
	public synchronized void stop() {
		// onInterrupted is sent to both listeners even when nothing was playing.
		this.playing = false;

		if (GameConfig.logDebug) {
			Gdx.app.log(TAG, "music stop, path:" + this.path);
		}

		releaseMusic();

		if (this.listener != null) {
			this.listener.onInterrupted(this);
		}
		if (this.secondaryListener != null) {
			this.secondaryListener.onInterrupted(this);
		}
	}

	@Override
	public synchronized void dispose() {
		if (GameConfig.logDebug) {
			Gdx.app.log(TAG, "music dispose, path:" + this.path);
		}

		// From here on play returns at once.
		this.disposed = true;

		if (nativeMusic != null) {
			// The completion handler is detached first, so stopping the native music below can no
			// longer reach this wrapper's listeners.
			nativeMusic.setOnCompletionListener(null);
		}

		this.setListener((MusicListener) null);
		this.setSecondaryListener((MusicListener) null);

		// Unlike releaseMusic, disposal here is immediate, not posted.
		stopNativeMusic(nativeMusic);
		disposeNativeMusic(nativeMusic);

		nativeMusic = null;
	}

	/**
	 * 暂停
	 */
	public synchronized void pause() {
		if (GameConfig.logDebug) {
			Gdx.app.log(TAG, "music pause, path:" + this.path);
		}

		if (nativeMusic != null) {
			try {
				nativeMusic.pause();
			} catch (Exception e) {
				if (GameConfig.logDebug) {
					e.printStackTrace();
				}
			}
		}

		// The flag is set even without native music, which lets resume clear it later.
		this.paused = true;
	}

	/**
	 * 继续播放, 因为没有native resume接口, 所以需要调用play
	 */
	public synchronized void resume() {
		if (GameConfig.logDebug) {
			Gdx.app.log(TAG, "music resume, path:" + this.path);
		}

		// Native play runs only for a wrapper paused through pause(); the flag is cleared in every
		// case.
		if (nativeMusic != null && this.paused) {
			try {
				nativeMusic.play();
			} catch (Exception e) {
				if (GameConfig.logDebug) {
					e.printStackTrace();
				}
			}
		}

		this.paused = false;
	}

	public float getPosition() {
		// Returns 0 when the native music has not been created yet or was released.
		return nativeMusic != null ? nativeMusic.getPosition() : 0f;
	}

	public void setPosition(float position) {
		// Without native music the position is dropped, not kept for the next play.
		if (nativeMusic != null) {
			nativeMusic.setPosition(position);
		}
	}

	/**
	 * 对数音量映射
	 */
	private float toPerceivedVolume(float volume) {
		int numSteps = 100;
		// Maps volume v to 1 - log(100 - 99v)/log(100): v=1 gives 1, v=0 gives 0, and v=0.5 gives
		// 1 - ln(50.5)/ln(100), about 0.148.
		float perceivedVolume = (float) (Math.log(numSteps - (numSteps - 1) * volume) / Math.log(numSteps));
		perceivedVolume = 1 - perceivedVolume;

		return perceivedVolume;
	}

    private Music createMusic(FileHandle fileHandle) {
        Music nativeMusic = null;
        try {
            // The counter rises only after a successful creation; in release builds any failure is
            // logged and null is returned, otherwise the error is rethrown.
            if (!FileUtils.exists(fileHandle)) {
                throw new AppRuntimeException("audio file does not exist, path:" + this.path);
            }

            //　创建native music
            nativeMusic = Gdx.audio.newMusic(fileHandle);
            if (nativeMusic == null) {
                throw new AppRuntimeException("failed to create native music, path:" + this.path);
            }

            // native music数量统计
            ++LifecycleRegistry.musicCount;

            if (GameConfig.logDebug) {
                Gdx.app.log(TAG, "native music create, path:" + this.path + ", number of music tracks:" + LifecycleRegistry.musicCount);
            }
        } catch (Throwable e) {
            ExceptionHandler2.log(e);
            if (ReleaseConfig.isRelease) {
                nativeMusic = null;
            } else {
                throw e;
            }
        }

        return nativeMusic;
    }

    private void stopNativeMusic(Music nativeMusic) {
        if (GameConfig.logDebug) {
            Gdx.app.log(TAG, "native music stop, path:" + this.path);
        }

        // stop() is called only when the native object reports it is playing.
        if (nativeMusic != null && nativeMusic.isPlaying()) {
            try {
                nativeMusic.stop();
            } catch (Exception e) {
                ExceptionHandler2.log(e);
            }
        }
    }

    private void disposeNativeMusic(Music nativeMusic) {
        if (nativeMusic != null) {
            try {
                nativeMusic.dispose();
                // The counter drops only when dispose returned without an exception.
                --LifecycleRegistry.musicCount;

                if (GameConfig.logDebug) {
                    Gdx.app.log(TAG, "native music dispose, path:" + this.path + ", number of music tracks:" + LifecycleRegistry.musicCount);
                }
            } catch (Exception e) {
                ExceptionHandler2.log(e);
            }
        }
    }

    private void releaseMusic() {
        if (nativeMusic != null) {
            if (nativeMusic.isPlaying()) {
                stopNativeMusic(nativeMusic);
            }

            // On WebGL the stopped native object is kept and reused by the next play; elsewhere
            // disposal is posted through the captured local, because the field is cleared at once.
            if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
                final Music musicToBeStopped = nativeMusic;
                ServiceLocator.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        disposeNativeMusic(musicToBeStopped);
                    }
                });
                // 设置为null, 使得在play的时候重新create native music
                nativeMusic = null;
            }
        }
    }

    // region secondaryListener相关接口
    @Override
    public void setSecondaryListener(MusicListener listener) {
		// Guarded by the same lock as the synchronized methods, so a listener swap cannot
		// interleave with play, stop or dispose.
		synchronized (this) {
			this.secondaryListener = listener;
		}
    }

    @Override
    public MusicListener getSecondaryListener() {
		synchronized (this) {
			return this.secondaryListener;
		}
    }
    // endregion
}
