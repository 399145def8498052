/*
 * Runs a libGDX game whose assets and world come from the subclass factories createAssets and
 * createWorld, both called in create. Callers then load assets through preloadAssets or
 * queueAssets and call initializeWorld, after which render passes each frame's clamped delta to
 * the current screen. The lifecycle flags (created, assetsLoaded, worldReady, paused, suspended,
 * resultSent) are shared by these methods and cleared together by resetFlags. pause and suspend
 * stop playing music, resume and unsuspend restart it, and finishWithResult hands a result to the
 * listener at most once per run.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.obmebex.gdx.audio.ManagedMusic;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.preload.PreloadCallback;
import com.obmebex.gdx.lifecycle.LifecycleRegistry;
import com.obmebex.gdx.touch.InputHandler;

import java.util.List;

/**
 * 作品
 */
public abstract class ModularGame<W extends GameWorld, A extends GameAssets> extends Game {

    static final String TAG = "ModularGame";

    /**
     * 世界，维护完整的对象状态
     */
    protected W world;

    /**
     * 资源
     */
    protected A assets;

    /**
     * 标识，用于扩展
     */
    protected int flags;

    /**
     * 输入参数
     */
    protected String[] launchArgs = new String[] {};

    /**
     * 最长帧时间差
     */
    protected float maxFrameDelta = DEFAULT_FRAME_DELTA;

    /**
     * 默认帧时间差 (24 fps)
     */
    public static final float DEFAULT_FRAME_DELTA = 1f / 24;

    /**
	 * 回调接口，结束时通知外层 (可以为空)
	 */
    private ResultListener resultListener;
    
    /**
     * 已创建
     */
    private boolean created = false;

    /**
     * 完成加载资源
     */
    private boolean assetsLoaded = false;

    /**
     * 完成初始化世界
     */
    private boolean worldReady = false;

    /**
     * 暂停 (窗口获取失去焦点时)
     */
    private boolean paused = false;

    /**
     * 挂起 (视图未显示时)
     */
    private boolean suspended = false;
    
    /**
     * 已递交结果
     */
    private boolean resultSent = false;	

    
    /**
     * Because of the cast, any screen set on this game must be a GameScreen; any other Screen
     * makes this getter, and getGameScreen, throw ClassCastException.
     */
    @Override
    public Screen getScreen() {
        return (GameScreen)super.getScreen();
    }

    public W getWorld() {
        return world;
    }

    protected void setWorld(W world) {
        this.world = world;
    }

    public A getAssets() {
        return assets;
    }

    protected void setAssets(A assets) {
        this.assets = assets;
    }

    public GameScreen getGameScreen() {
        return (GameScreen) getScreen();
    }
    
    /**
     * Builds assets before the world, then clears every lifecycle flag; created is set only after
     * resetFlags, because resetFlags would clear it again.
     */
    @Override
    public void create() {
        // 创建资源
        assets = createAssets();

        // 创建世界
        world = createWorld();

        // 重置所有标识
        resetFlags();
        
        // 注册接收生命周期变化
        created = true;
        // dispose undoes this registration by unregistering this same instance.
        LifecycleRegistry.register(this);
    }

    public void preloadAssets(final PreloadCallback preloadCallback) {
        // Wraps the caller's callback so progress and per-group events pass straight through,
        // while completion first marks assets as loaded; isAssetsLoaded therefore already returns
        // true inside the caller's onComplete.
        assets.preload(new PreloadCallback() {
            @Override
            public void onProgress(float percent) {
                preloadCallback.onProgress(percent);
            }

            @Override
            public void onAssetLoaded(String groupName) {
                preloadCallback.onAssetLoaded(groupName);
            }

            @Override
            public void onComplete() {
            	// 完成加载资源
                assetsLoaded = true;
                
                // 回调父函数
                preloadCallback.onComplete();
            }
        });
    }
    
    /**
     * 把资源注册到加载队列
     * 
     */
    protected void queueAssets(LoadListener loadListener) {
        // Timing is taken only in debug builds; otherwise startTime stays 0 and is never read.
        long startTime = 0;
        if (GameConfig.DEBUG) {
        	startTime = System.currentTimeMillis();
        }
        
        // A null listener leaves in place whatever listener the assets already hold.
        if (loadListener != null) {
            assets.setLoadListener(loadListener);
        }
        assets.registerToQueue();
        
    	if (GameConfig.DEBUG) {
		    long duration = System.currentTimeMillis() - startTime;
	        Gdx.app.log(TAG, "async register assets to loading queue, count:" + getAssets().getQueueSize() + ", duration:" + duration);
        }
    }
    
    /**
     * 初始化世界
     */
    public synchronized void initializeWorld() {
        // Assets are initialized before the world. worldReady records isReady only at this moment,
        // so a world that becomes ready later is reported as not ready until initializeWorld runs
        // again.
        assets.initialize();
        world.initialize();
        
        // 检测是否已经就绪
        if (getWorld().isReady()) {
            worldReady = true;
        }
        else {
        	worldReady = false;
        }
    }

    /**
     * 窗口获取/脱离焦点
     */
    @Override
    public synchronized void pause() {
        paused = true;

        // 找出播放的音乐
        if (getAssets() != null) {
            // Only music that is playing right now is paused; tracks that are already stopped are
            // left as they are.
            List<ManagedMusic> managedMusics = getAssets().getMusics();
            for (int i = 0; i < managedMusics.size(); i++) {
                ManagedMusic managedMusic = managedMusics.get(i);
                if (managedMusic != null && managedMusic.isPlaying()) {
                    managedMusic.pause();
                }
            }
        }

        // Game.pause forwards the pause to the current screen, if there is one.
        super.pause();
    }

    @Override
    public synchronized void resume() {
        paused = false;

        // While suspended, regaining focus only clears paused; music and the screen stay paused
        // until unsuspend clears suspended and calls resume again.
        if (!suspended) {

            // 找出播放的音乐
            if (getAssets() != null) {
                List<ManagedMusic> managedMusics = getAssets().getMusics();
                for (int i = 0; i < managedMusics.size(); i++) {
                    ManagedMusic managedMusic = managedMusics.get(i);
                    // Every track that reports paused is resumed, including one paused by other
                    // code.
                    if (managedMusic != null && managedMusic.isPaused()) {
                        managedMusic.resume();
                    }
                }
            }

            super.resume();
        }

    }

    /**
     * 挂起
     */
    public synchronized void suspend() {
        // suspended is set before pause, so a later resume from a focus change cannot restart
        // music or the screen.
        suspended = true;
        pause();
    }

    /**
     * 取消挂起
     */
    public synchronized void unsuspend() {
        // suspended must be cleared first, since resume does nothing beyond clearing paused while
        // suspended is true.
        suspended = false;
        resume();
    }

    @Override
    public synchronized void render() {
    	// 计算前后帧时间差
        float frameDelta = 0;
        // While suspended or paused the delta stays 0, so the screen still draws but time does not
        // advance. Otherwise the raw delta is clamped: after a 0.5 s stall with the default limit
        // of 1/24 s, frameDelta becomes about 0.0417. A limit of 0 or less turns the clamp off.
        if (!suspended && !paused) {
            frameDelta = Gdx.graphics.getRawDeltaTime();
            if (maxFrameDelta > 0 && frameDelta > maxFrameDelta) {
                frameDelta = maxFrameDelta;
            }
        }

        // 每帧更新资源
        if (assets != null) {
            // Assets are updated every frame, even while paused or suspended.
            assets.update();
        }

        // 渲染界面
        Screen screen = getScreen();
        if (screen != null) {
            screen.render(frameDelta);
        }
    }
    
    /**
     * 重新启动
     */
    public void restartWorld() {
    	// With no running application nothing is scheduled. Otherwise the restart runs on the
    	// render thread through postRunnable, and resultSent is cleared there so the new run can
    	// deliver a result again.
    	if (Gdx.app != null) {
    		Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// 重启世界
					resultSent = false;
					getWorld().restart();
				}
    		});
    	}
    }
    
    // ============================================================================
    // 结果回调
    // ============================================================================
    /**
     * 完成并说再见
     */
    public void finish() {
    	// Delivers a null result.
    	finishWithResult(null);
    }
    
    /**
     * 结果和说再见
     */
    public void finishWithResult(Object result) {
    	// Only the first call per run is delivered. The flag is set even when no listener is
    	// present, so a listener set afterwards never sees that result; restartWorld and dispose
    	// clear it.
    	if (!resultSent) {
    		resultSent = true;
    		
	    	if (resultListener != null) {
	    		resultListener.onResult(this, result);
	    	}
    	}
    }
    
    @Override
    public void dispose() {
    	// 卸载 Screen
        if (screen != null) {
            screen.hide();
            screen.dispose();
            screen = null;
        }

        // 移除世界
        InputHandler.getInstance().unregister(getWorld());
        if (world != null) {
            world.dispose();
            world = null;
        }

        // 移除资源
        if (assets != null) {
        	assets.dispose();
        	assets = null;
        }

        // 重置所有标识
        resetFlags();

        // 移除生命周期
        LifecycleRegistry.unregister(this);
    }
    
    /**
     * 重置所有标识
     */
    private void resetFlags() {
        // Only the lifecycle booleans are cleared; flags, launchArgs, maxFrameDelta and
        // resultListener keep their values.
        created = false;
        assetsLoaded = false;
        worldReady = false;
        paused = false;
        suspended = false;
        resultSent = false;
    }
    
    /**
     * 设置结果回调
     */
    public void setResultListener(ResultListener listener) {
    	this.resultListener = listener;
    }
    
    public abstract String getName();
    public abstract String getId();
    public abstract A createAssets();
    public abstract W createWorld();

    public void setLaunchArgs(String... args) {
        // The varargs array is stored as given, so getLaunchArgs returns that same array.
        launchArgs = args;
    }
    
    public String[] getLaunchArgs() {
    	return launchArgs;
    }
    
    public String getPrimaryArg() {
    	// Returns the first argument when it exists and is non-empty, otherwise the empty string:
    	// ["level2", "x"] gives "level2", while [] or [""] gives "".
    	return getLaunchArgs().length > 0 && getLaunchArgs()[0] != null && getLaunchArgs()[0].length() > 0 ? getLaunchArgs()[0] : "";
    }
    
    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * 获取最长帧时间差
     */
    public float getMaxFrameDelta() {
        return maxFrameDelta;
    }

    /**
     * 设置最长帧时间差
     */
    public void setMaxFrameDelta(float maxFrameDelta) {
        this.maxFrameDelta = maxFrameDelta;
    }

    /**
     * 是否同一个作品 (ID 和输入参数)
     */
    public boolean matchesGame(ModularGame target) {
        // Two games match when this game's id is non-null and equal to the target's, and both hold
        // the same number of launch arguments, equal position by position: id "a" with ["1"]
        // matches id "a" with ["1"], but not with ["1", "2"].
        if (target == null) {
            return false;
        }

        if (getId() == null) {
            return false;
        }

        if (!getId().equals(target.getId())) {
            return false;
        }

        if (getLaunchArgs().length != target.getLaunchArgs().length) {
            return false;
        }

        boolean matched = true;
        for (int i = 0; i < getLaunchArgs().length; i++) {
            if (!getLaunchArgs()[i].equals(target.getLaunchArgs()[i])) {
                matched = false;
                break;
            }
        }

        return matched;
    }

    public synchronized boolean isCreated() {
		return created;
	}

	public synchronized boolean isAssetsLoaded() {
		return assetsLoaded;
	}

	public synchronized boolean isWorldReady() {
		return worldReady;
	}
	
	public synchronized boolean isSuspended() {
	    return suspended;
    }

	public boolean isResultSent() {
		return resultSent;
	}
}
