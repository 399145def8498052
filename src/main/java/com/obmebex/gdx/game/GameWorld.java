/*
 * Base world holding entities, a y-down orthographic camera in an ExtendViewport sized to the
 * design width and height, a tween manager, timers and input listeners. Each update removes
 * deferred entities, runs timers, tweens and entity ticks, then removes again. render sets the
 * camera projection and draws visible entities in ascending z order. As an InputProcessor it
 * converts screen touches to world coordinates and picks targets on touch down. It then sends that
 * pointer's drag and up events to the same targets, besides feeding gesture detectors and key
 * listeners.
 */
package com.obmebex.gdx.game;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.timer.Timer2;
import com.obmebex.gdx.touch.GestureDetector;
import com.obmebex.gdx.touch.TouchEvent;
import com.obmebex.gdx.touch.TouchListener;
import com.obmebex.gdx.touch.key.KeyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 世界：实体、摄像机和视窗、补间动画、定时任务和输入分发。
 * 坐标系 y 轴向下，原点在设计区域左上角。
 */
public abstract class GameWorld implements InputProcessor {

    /**
     * 触摸类型：按下、拖动、抬起
     */
    public static final int TOUCH_DOWN = 1;
    public static final int TOUCH_DRAGGED = 2;
    public static final int TOUCH_UP = 3;

    protected final int width;
    protected final int height;

    protected OrthographicCamera camera;
    protected Viewport viewport;
    protected TweenManager tweenManager;
    private ShapeRenderer shapeRenderer;

    /**
     * 世界中的实体
     */
    protected final List<Entity> entities = new CopyOnWriteArrayList<Entity>();

    /**
     * 在下一帧移除的实体
     */
    private final List<Entity> pendingRemovals = new CopyOnWriteArrayList<Entity>();

    private final List<Timer2> timers = new CopyOnWriteArrayList<Timer2>();
    private final List<KeyListener> keyListeners = new CopyOnWriteArrayList<KeyListener>();
    private final List<GestureDetector> gestureDetectors = new CopyOnWriteArrayList<GestureDetector>();
    /**
     * Targets chosen at touch down, keyed by pointer, reused for that pointer's drags and removed
     * on touch up.
     */
    private final Map<Integer, List<Entity>> touchedEntities = new HashMap<Integer, List<Entity>>();

    private CommandListener commandListener;

    private boolean inputEnabled = true;
    private boolean ready;

    /**
     * 最近一次触摸
     */
    private TouchEvent lastTouch;

    /**
     * 显示本世界的界面
     */
    protected GameScreen screen;

    public GameWorld(int width, int height) {
        this.width = width;
        this.height = height;

        camera = new OrthographicCamera();
        // yDown = true puts the origin at the top-left, e.g. for an 800 by 480 world (0, 0) is the
        // top-left corner of the design area and (800, 480) its bottom-right.
        camera.setToOrtho(true, width, height);
        viewport = new ExtendViewport(width, height, camera);
        tweenManager = new TweenManager();
    }

    // ============================================================================
    // 生命周期
    // ============================================================================

    /**
     * 资源加载后初始化世界
     */
    public void initialize() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 重新开始：清空实体和定时任务后重新初始化
     */
    public void restart() {
        clear();
        initialize();
    }

    /**
     * 清空实体、补间和定时任务
     */
    protected void clear() {
        // Touch targets are dropped too, so pointers pressed before the clear deliver later drags
        // and ups to no entity; entities are disposed here, unlike those removed with
        // removeEntity.
        tweenManager.killAll();
        timers.clear();
        keyListeners.clear();
        gestureDetectors.clear();
        touchedEntities.clear();
        for (Entity entity : entities) {
            entity.dispose();
        }
        entities.clear();
        pendingRemovals.clear();
        ready = false;
    }

    /**
     * 每帧更新
     */
    public void update(float delta) {
        // Removal runs before and after the frame's work, so an entity removed during a tick is
        // gone before the frame is drawn, and one removed between frames never ticks.
        removePendingEntities();

        for (Timer2 timer : timers) {
            // 已被清除的定时任务不再执行
            if (timers.contains(timer)) {
                timer.update(delta);
            }
            // Timers that report not running are dropped here, right after their last update.
            if (!timer.isRunning()) {
                timers.remove(timer);
            }
        }

        tweenManager.update(delta);

        for (Entity entity : entities) {
            entity.tick(delta);
        }

        removePendingEntities();
    }

    /**
     * 绘制世界
     */
    public void render(Batch batch) {
        // The viewport is applied and the camera updated each frame so a resize or camera move
        // takes effect before drawing.
        viewport.apply();
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        draw(batch);
        batch.end();
    }

    /**
     * 按 z order 绘制可见实体
     */
    public void draw(Batch batch) {
        for (Entity entity : getSortedEntities()) {
            if (entity.isVisible()) {
                entity.draw(batch);
            }
        }
    }

    public void resize(int screenWidth, int screenHeight) {
        // Zero sizes, e.g. while a window is minimized, are ignored; false leaves the camera where
        // it is instead of re-centring it.
        if (screenWidth > 0 && screenHeight > 0) {
            viewport.update(screenWidth, screenHeight, false);
        }
    }

    public void dispose() {
        clear();
        if (shapeRenderer != null) {
            shapeRenderer.dispose();
            shapeRenderer = null;
        }
    }

    // ============================================================================
    // 实体
    // ============================================================================

    public void addEntity(Entity entity) {
        // Re-adding cancels a pending removal; duplicates are not added, but the world reference
        // is set every time.
        pendingRemovals.remove(entity);
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        entity.setWorld(this);
    }

    /**
     * 实体在当前帧结束时移除，本帧内仍可被查找
     */
    public void removeEntity(Entity entity) {
        if (entity != null && entities.contains(entity) && !pendingRemovals.contains(entity)) {
            pendingRemovals.add(entity);
        }
    }

    private void removePendingEntities() {
        for (Entity entity : pendingRemovals) {
            entities.remove(entity);
        }
        pendingRemovals.clear();
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * 按名字查找实体
     */
    public Entity findEntity(String name) {
        // name must be non-null; the first match in insertion order is returned, and entities with
        // a null name never match.
        for (Entity entity : entities) {
            if (name.equals(entity.getName())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 按 z order 从低到高排好的实体
     */
    protected List<Entity> getSortedEntities() {
        List<Entity> sorted = new ArrayList<Entity>(entities);
        // Collections.sort is stable, so entities with equal z order keep their insertion order
        // and later-added ones draw on top.
        Collections.sort(sorted, new Comparator<Entity>() {
            @Override
            public int compare(Entity a, Entity b) {
                return Integer.compare(a.getZOrder(), b.getZOrder());
            }
        });
        return sorted;
    }

    /**
     * 包含该点的实体（含实体组的子实体），上层在前
     */
    public List<Entity> getEntitiesAt(float x, float y) {
        List<Entity> sorted = getSortedEntities();
        List<Entity> result = new ArrayList<Entity>();
        // Walking from the highest z order down puts the topmost entities first; a group's
        // children go ahead of the group itself, and duplicates are skipped.
        for (int i = sorted.size() - 1; i >= 0; i--) {
            collectEntitiesAt(sorted.get(i), x, y, result);
        }
        return result;
    }

    protected void collectEntitiesAt(Entity entity, float x, float y, List<Entity> result) {
        // An invisible entity, including an invisible group, hides all of its children from hit
        // testing.
        if (!entity.isVisible()) {
            return;
        }
        if (entity instanceof EntityGroup) {
            List<Entity> children = ((EntityGroup) entity).findEntities(x, y);
            if (children != null) {
                for (Entity child : children) {
                    if (!result.contains(child)) {
                        result.add(child);
                    }
                }
            }
        }
        if (entity.containsPoint(x, y) && !result.contains(entity)) {
            result.add(entity);
        }
    }

    /**
     * 触摸目标：包含该点并且允许触摸的实体，上层在前
     */
    public List<Entity> getTouchTargets(float x, float y) {
        List<Entity> targets = new ArrayList<Entity>();
        for (Entity entity : getEntitiesAt(x, y)) {
            if (entity.isTouchEnabled()) {
                targets.add(entity);
            }
        }
        return targets;
    }

    // ============================================================================
    // 事件与定时
    // ============================================================================

    /**
     * 发出事件，交给命令监听处理
     */
    public void triggerEvent(String name, String... params) {
        if (commandListener != null) {
            commandListener.onCommand(this, name, params);
        }
    }

    /**
     * 延时执行（随世界更新计时）
     */
    public void schedule(Timer.Task task, float delay) {
        // Timer.Task is a Runnable, so it runs through the same world timers and only advances
        // while update is called.
        schedule((Runnable) task, delay);
    }

    public Timer2 schedule(Runnable task, float delay) {
        return schedule(task, delay, 0, 0);
    }

    public Timer2 schedule(Runnable task, float delay, float interval, int repeatCount) {
        Timer2 timer = new Timer2(task, delay, interval, repeatCount);
        timers.add(timer);
        return timer;
    }

    /**
     * 手势监听：收到本世界的触摸 (屏幕坐标)
     */
    public void addGestureListener(final GestureDetector.GestureListener listener) {
        // Each listener gets its own detector, fed raw screen coordinates from the touch methods
        // below.
        gestureDetectors.add(new GestureDetector() {
            @Override
            protected GestureListener getListener() {
                return listener;
            }
        });
    }

    public void addKeyListener(KeyListener listener) {
        keyListeners.add(listener);
    }

    // ============================================================================
    // 输入
    // ============================================================================

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
        // Pending touch targets are dropped, so a finger held down across the disable reaches no
        // entity when it later moves or lifts.
        touchedEntities.clear();
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    public TouchEvent getLastTouch() {
        return lastTouch;
    }

    /**
     * 把触摸分发给目标实体，目标的处理器消耗触摸时停止
     */
    protected void dispatchTouch(List<Entity> targets, int type, float x, float y) {
        // Targets are tried top first, and the loop stops at the first one that consumes the
        // touch; a world that is itself a TouchListener always gets the touch afterwards, consumed
        // or not.
        for (Entity entity : targets) {
            entity.handleTouch(type, x, y);
            if (entity.consumesTouch()) {
                break;
            }
        }
        if (this instanceof TouchListener) {
            ((TouchListener) this).onTouch(type, x, y);
        }
    }

    private Vector2 toWorld(int screenX, int screenY) {
        // Unprojecting through the viewport accounts for its screen area and the y-down camera,
        // giving coordinates in world units.
        return viewport.unproject(new Vector2(screenX, screenY));
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!inputEnabled) {
            return false;
        }
        // Returns true whenever input is enabled, even when no entity is hit; the targets found
        // here stay fixed for this pointer until touch up.
        lastTouch = new TouchEvent(TOUCH_DOWN, screenX, screenY, pointer, button, 0, TimeUtils.millis());
        Vector2 position = toWorld(screenX, screenY);
        List<Entity> targets = getTouchTargets(position.x, position.y);
        touchedEntities.put(pointer, targets);
        dispatchTouch(targets, TOUCH_DOWN, position.x, position.y);
        for (GestureDetector detector : gestureDetectors) {
            detector.touchDown(screenX, screenY, pointer, button);
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!inputEnabled) {
            return false;
        }
        lastTouch = new TouchEvent(TOUCH_DRAGGED, screenX, screenY, pointer, 0, 0, TimeUtils.millis());
        Vector2 position = toWorld(screenX, screenY);
        // Drags go to the targets chosen at touch down even after the finger has left them, and to
        // none if there was no touch down.
        List<Entity> targets = touchedEntities.get(pointer);
        dispatchTouch(targets != null ? targets : new ArrayList<Entity>(), TOUCH_DRAGGED, position.x, position.y);
        for (GestureDetector detector : gestureDetectors) {
            detector.touchDragged(screenX, screenY, pointer);
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!inputEnabled) {
            return false;
        }
        lastTouch = new TouchEvent(TOUCH_UP, screenX, screenY, pointer, button, 0, TimeUtils.millis());
        Vector2 position = toWorld(screenX, screenY);
        // Removing the entry ends this pointer's gesture, so a later stray drag with the same
        // pointer reaches no entity.
        List<Entity> targets = touchedEntities.remove(pointer);
        dispatchTouch(targets != null ? targets : new ArrayList<Entity>(), TOUCH_UP, position.x, position.y);
        for (GestureDetector detector : gestureDetectors) {
            detector.touchUp(screenX, screenY, pointer, button);
        }
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled = false;
        for (KeyListener listener : keyListeners) {
            // |= rather than || calls every listener even after one has handled the key.
            handled |= listener.onKeyDown(keycode);
        }
        return handled;
    }

    @Override
    public boolean keyUp(int keycode) {
        boolean handled = false;
        for (KeyListener listener : keyListeners) {
            handled |= listener.onKeyUp(keycode);
        }
        return handled;
    }

    @Override
    public boolean keyTyped(char character) {
        boolean handled = false;
        for (KeyListener listener : keyListeners) {
            handled |= listener.onKeyTyped(character);
        }
        return handled;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        // Mouse movement and scrolling are reported as not handled.
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    // ============================================================================
    // 视窗
    // ============================================================================

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public ShapeRenderer getShapeRenderer() {
        if (shapeRenderer == null) {
            shapeRenderer = new ShapeRenderer();
        }
        return shapeRenderer;
    }

    public GameScreen getScreen() {
        return screen;
    }

    /**
     * Package-private: set by the GameScreen constructor.
     */
    void setScreen(GameScreen screen) {
        this.screen = screen;
    }
}
