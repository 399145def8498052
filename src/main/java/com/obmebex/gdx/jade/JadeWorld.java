/*
 * Scene built from a game's asset entries. Entities are created from those entries on demand,
 * drawn over an optional black mask, and topped by a UI layer and a top layer that sit outside the
 * normal entity list. initialize creates every positioned entry, findEntity creates the rest on
 * first lookup, and createdNames keeps any name from being built twice until clear runs. The two
 * DrawLayers are ticked in update, drawn last in draw, searched first in getEntitiesAt and offered
 * touches in touchDown and touchUp, while restart replays the whole lifecycle in order.
 */
package com.obmebex.gdx.jade;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.audio.ManagedMusic;
import com.obmebex.gdx.audio.MusicListener;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.LevelListEntity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.DrawLayer;
import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.tween.accessor.EntityAccessor;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.util.common.UsageEntry;
import com.obmebex.gdx.widget.ButtonEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 由资源描述搭建的世界：按名字查找实体（首次查找时按资源描述创建），图层，音效音乐，定时任务，输入开关和生命周期回调。
 * <p>
 * 生命周期：initialize (onPreload, prepareEntities, init) → enter (onEnter) → start (onShow, show) → ready；
 * 离开时 leave (onExit) → stop；暂停 onPause；销毁 onDestroy。
 */
public abstract class JadeWorld extends GameWorld {

    /**
     * 弹窗背景遮罩的暗度
     */
    public static final float DIM_ALPHA = 0.6f;

    /**
     * 图层的 z order
     */
    public static final int LAYER_Z_ORDER = 1000;

    /**
     * Source of textures, sounds and entries. It also supplies jadeGame in the constructor, so the
     * asset must already know its game.
     */
    protected JadeAsset asset;

    public JadeGame jadeGame;

    protected int gutterType;

    /**
     * 实体之下的黑色遮罩透明度 (time 为透明度)
     */
    public UsageEntry maskEntity = new UsageEntry(0);

    /**
     * 背景透明度，与遮罩相同
     */
    public UsageEntry backgroundAlpha = maskEntity;

    /**
     * 实体之上、顶层之下的黑色覆盖透明度
     */
    public UsageEntry overlay = new UsageEntry(0);

    /**
     * 提示手
     */
    public HintHand hintHand = new HintHand();

    private EntityGroup layer;
    /**
     * Both layers are final and only cleared on restart, so references returned by getTopLayer and
     * getUiLayer stay valid across restarts.
     */
    private final DrawLayer topLayer = new DrawLayer(Integer.MAX_VALUE);
    private final DrawLayer uiLayer = new DrawLayer(Integer.MAX_VALUE - 1);

    /**
     * 已按资源描述创建过的实体名字
     */
    private final Set<String> createdNames = new HashSet<String>();

    /**
     * Checked by every touch handler and by isInputEnabled, and starts true.
     */
    private boolean touchEnabled = true;

    public JadeWorld(JadeAsset asset) {
        // Uses the design size from GdxConfig and gutter type 0.
        this(asset, GdxConfig.designWidth, GdxConfig.designHeight);
    }

    public JadeWorld(JadeAsset asset, int width, int height) {
        this(asset, width, height, 0);
    }

    public JadeWorld(JadeAsset asset, int width, int height, int gutterType) {
        super(width, height);
        this.asset = asset;
        this.jadeGame = asset.getGame();
        this.gutterType = gutterType;
    }

    // ============================================================================
    // 生命周期
    // ============================================================================

    @Override
    public void initialize() {
        // The order matters: onPreload runs before any entity exists, prepareEntities builds the
        // positioned entries, init can then look them up, and the parent initialize runs last.
        onPreload();
        prepareEntities();
        init();
        super.initialize();
    }

    /**
     * 创建实体前调用
     */
    protected void onPreload() {
    }

    /**
     * 为有位置的资源描述创建实体
     */
    protected void prepareEntities() {
        for (JadeAssetInfo info : asset.getLoadedInfos()) {
            // The createdNames check keeps an entity already built by an earlier findEntity, for
            // example in onPreload, from being created a second time.
            if (info.hasPosition() && !createdNames.contains(info.Name)) {
                createEntity(info);
            }
        }
    }

    /**
     * 初始化场景
     */
    public void init() {
    }

    public void initControls() {
    }

    public void initWorld() {
    }

    public void prepareScene() {
    }

    public void setupPause() {
    }

    public void prepare() {
    }

    public void prepareEnter() {
    }

    public void prepareAnimation() {
    }

    /**
     * 进入（成为当前界面）
     */
    public void enter() {
        onEnter();
    }

    public void onEnter() {
    }

    /**
     * 开始显示
     */
    public void start() {
        onShow();
        show();
    }

    public void onShow() {
    }

    public void show() {
    }

    /**
     * 转场完成，可以操作
     */
    public void ready() {
    }

    /**
     * 离开（不再是当前界面）
     */
    public void leave() {
        onExit();
    }

    public void onExit() {
    }

    /**
     * 停止
     */
    public void stop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * 两个游戏之间的转场，完成时执行 runnable
     */
    public void transition(JadeGame from, JadeGame to, Runnable runnable) {
        if (runnable != null) {
            // Runs the runnable at once with no animation, and ignores a null runnable.
            runnable.run();
        }
    }

    /**
     * 离开后是否保留（不销毁）
     */
    public boolean isPersistent() {
        return false;
    }

    /**
     * 重新开始：清空后重新初始化、进入和开始
     */
    @Override
    public void restart() {
        // leave and then clear empty the scene and createdNames, so initialize rebuilds every
        // positioned entity before enter, start and ready run again.
        leave();
        clear();
        initialize();
        enter();
        start();
        ready();
    }

    @Override
    protected void clear() {
        // After the parent clear, the layers and created names are reset, layer is nulled so
        // getLayer builds a new group, and both masks return to 0.
        super.clear();
        layer = null;
        topLayer.clear();
        uiLayer.clear();
        createdNames.clear();
        // A new HintHand is needed because the old hand lived in the cleared topLayer. The new one
        // creates its hand again on first use.
        hintHand = new HintHand();
        maskEntity.time = 0;
        overlay.time = 0;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Copies let entities join or leave a layer while they tick. uiLayer is ticked before
        // topLayer.
        for (Entity entity : new ArrayList<Entity>(uiLayer)) {
            updateLayerEntity(entity, delta);
        }
        for (Entity entity : new ArrayList<Entity>(topLayer)) {
            updateLayerEntity(entity, delta);
        }
        onUpdate(delta);
    }

    private void updateLayerEntity(Entity entity, float delta) {
        // Layer entities may never have been added to the world, so they get the world lazily
        // here.
        if (entity.getWorld() == null) {
            entity.setWorld(this);
        }
        // Entities that are also in the world list are skipped, so this tick reaches only entities
        // that live in a layer alone.
        if (!entities.contains(entity)) {
            entity.tick(delta);
        }
    }

    public void onUpdate(float delta) {
    }

    @Override
    public void dispose() {
        onDestroy();
        super.dispose();
    }

    // ============================================================================
    // 绘制
    // ============================================================================

    /**
     * 用本世界界面的批处理绘制
     */
    public void render() {
        render(getScreen().getBatch());
    }

    @Override
    public void render(Batch batch) {
        super.render(batch);
    }

    @Override
    public void draw(Batch batch) {
        // Draw order is mask, scene entities, overlay, uiLayer, then topLayer. An entity that is
        // both in a layer and in the world list is drawn only in its layer pass.
        drawMask(batch, maskEntity.time);
        for (Entity entity : getSortedEntities()) {
            if (entity.isVisible() && !topLayer.contains(entity) && !uiLayer.contains(entity)) {
                entity.draw(batch);
            }
        }
        drawMask(batch, overlay.time);
        for (Entity entity : new ArrayList<Entity>(uiLayer)) {
            if (entity.isVisible()) {
                entity.draw(batch);
            }
        }
        for (Entity entity : new ArrayList<Entity>(topLayer)) {
            if (entity.isVisible()) {
                entity.draw(batch);
            }
        }
    }

    private void drawMask(Batch batch, float alpha) {
        // Zero or negative alpha draws nothing, which is the case at start because both masks
        // begin at 0.
        if (alpha <= 0) {
            return;
        }
        // The batch colour is copied and restored so later draws keep their tint.
        Color color = batch.getColor().cpy();
        batch.setColor(0, 0, 0, alpha);
        // The rectangle covers the whole viewport, since originX minus offsetX equals camera x
        // minus half the viewport width. For example, camera x 512, width 1024 and viewport 1280
        // give 0 - 128 = -128.
        batch.draw(asset.getDefaultTexture(), getOriginX() - getOffsetX(), camera.position.y - getViewportHeight() / 2,
                getViewportWidth(), getViewportHeight());
        batch.setColor(color);
    }

    public void setMaskAlpha(int alpha) {
        // Writes the same object as setBackgroundAlpha, because backgroundAlpha refers to
        // maskEntity.
        maskEntity.time = alpha;
    }

    public void setBackgroundAlpha(int alpha) {
        backgroundAlpha.time = alpha;
    }

    /**
     * 遮罩透明度渐变
     */
    public void fadeMaskAlpha(int alpha, float duration) {
        // Killing earlier tweens on maskEntity stops two fades from writing the mask at once.
        tweenManager.killTarget(maskEntity);
        Tween.to(maskEntity, FloatHolderAccessor.VALUE, duration).target(alpha).start(tweenManager);
    }

    /**
     * 背景遮罩按比例渐变 (比例乘以 {@link #DIM_ALPHA})
     */
    public void animateBackground(float fromScale, float toScale) {
        tweenManager.killTarget(maskEntity);
        // Example: fromScale 0 and toScale 1 set the mask to 0 and tween it to 0.6 over 0.25
        // seconds.
        maskEntity.time = fromScale * DIM_ALPHA;
        Tween.to(maskEntity, FloatHolderAccessor.VALUE, 0.25f).target(toScale * DIM_ALPHA).start(tweenManager);
    }

    // ============================================================================
    // 实体
    // ============================================================================

    /**
     * 按名字查找实体；没有时，若资源描述中有这个名字并且尚未创建过，则创建并加入世界
     */
    @Override
    public Entity findEntity(String name) {
        // Lookup order is world entities, then topLayer, then uiLayer, and only after that a new
        // entity built from the asset entry.
        Entity entity = super.findEntity(name);
        if (entity == null) {
            entity = findInLayers(name);
        }
        // Once a name is in createdNames it is never rebuilt, so a removed entity stays missing
        // until clear. Entries of types createEntity cannot build are not recorded, so they are
        // looked up again on every call.
        if (entity == null && !createdNames.contains(name)) {
            JadeAssetInfo info = asset.getInfo(name);
            if (info != null) {
                entity = createEntity(info);
            }
        }
        return entity;
    }

    private Entity findInLayers(String name) {
        for (Entity entity : topLayer) {
            if (name.equals(entity.getName())) {
                return entity;
            }
        }
        for (Entity entity : uiLayer) {
            if (name.equals(entity.getName())) {
                return entity;
            }
        }
        return null;
    }

    public Entity getEntity(String name) {
        return findEntity(name);
    }

    /**
     * 按资源描述创建实体并加入世界：IMAGE 图片，BUTTON 按钮，LIST/ANIMATION 多帧，SPINE 动画，POSITION 位置
     */
    protected Entity createEntity(JadeAssetInfo info) {
        Entity entity;
        String type = info.Type;
        // SOUND, MUSIC, FONT and any other type not listed return null without recording the name.
        if (type.equals("IMAGE")) {
            entity = new SpriteEntity(asset.getTextureRegion(info.Name));
        } else if (type.equals("BUTTON")) {
            TextureRegion[] regions = asset.getRegions(info.Name);
            // Needs at least one region. A second region is passed as well when present, and any
            // further regions are ignored.
            entity = regions.length > 1 ? new ButtonEntity(regions[0], regions[1]) : new ButtonEntity(regions[0]);
        } else if (type.equals("LIST") || type.equals("ANIMATION")) {
            entity = new LevelListEntity(0, 0, asset.getRegions(info.Name));
        } else if (type.equals("SPINE")) {
            entity = new SpineAnimationEntity(asset.getSpineAnimation(info.Name));
        } else if (type.equals("POSITION")) {
            entity = new PlaceholderEntity(0, 0);
        } else {
            return null;
        }

        createdNames.add(info.Name);
        entity.setName(info.Name);
        placeEntity(entity, info);
        // Created entities go into the world list rather than a layer, so they are drawn in the
        // scene pass.
        addEntity(entity);
        return entity;
    }

    /**
     * 按资源描述的位置放置："600c" 中心，"600" 左/上边，"!181" 尺寸；Spine 动画的位置即中心
     */
    protected void placeEntity(Entity entity, JadeAssetInfo info) {
        // Spine entities are placed by their centre value without subtracting half their size.
        boolean spine = info.Type.equals("SPINE");
        // A value starting with "!" sets a size, not a position: X "!181" sets width 181 and
        // leaves x as it was.
        if (isSize(info.X)) {
            entity.setWidth(parseValue(info.X));
        }
        if (isSize(info.Y)) {
            entity.setHeight(parseValue(info.Y));
        }

        float x = entity.getX();
        float y = entity.getY();
        // Example: X "600c" with width 100 gives x 550, and X "600" gives x 600. An empty value or
        // a size value keeps the current x.
        if (isCoordinate(info.X)) {
            x = parseValue(info.X);
            if (isCenter(info.X) && !spine) {
                x -= entity.getWidth() / 2;
            }
        }
        if (isCoordinate(info.Y)) {
            y = parseValue(info.Y);
            if (isCenter(info.Y) && !spine) {
                y -= entity.getHeight() / 2;
            }
        }
        entity.setPosition(x, y);
    }

    private static boolean isSize(String value) {
        return value != null && value.startsWith("!");
    }

    private static boolean isCoordinate(String value) {
        return value != null && !value.isEmpty() && !value.startsWith("!");
    }

    private static boolean isCenter(String value) {
        // Only called on coordinate values, which are non-null and non-empty.
        return value.endsWith("c");
    }

    private static float parseValue(String value) {
        String number = value.startsWith("!") ? value.substring(1) : value;
        number = number.endsWith("c") ? number.substring(0, number.length() - 1) : number;
        // Strips a leading "!" and a trailing "c". Any other non-numeric text makes
        // Float.parseFloat throw NumberFormatException.
        return Float.parseFloat(number);
    }

    public void add(Entity entity) {
        addEntity(entity);
    }

    public void addChild(Entity entity) {
        addEntity(entity);
    }

    /**
     * 包含该点的实体
     */
    public List<Entity> findEntities(float x, float y) {
        return getEntitiesAt(x, y);
    }

    /**
     * 包含该点的实体：顶层、界面层，然后是世界中的实体，上层在前
     */
    @Override
    public List<Entity> getEntitiesAt(float x, float y) {
        List<Entity> result = new ArrayList<Entity>();
        // Each layer is reversed so the last-added entity comes first, with topLayer entries ahead
        // of uiLayer ones.
        List<Entity> layered = new ArrayList<Entity>(topLayer);
        Collections.reverse(layered);
        List<Entity> ui = new ArrayList<Entity>(uiLayer);
        Collections.reverse(ui);
        layered.addAll(ui);
        for (Entity entity : layered) {
            // Layer entities that are also in the world list are left to the parent query, which
            // appends them in its own order.
            if (!entities.contains(entity)) {
                collectEntitiesAt(entity, x, y, result);
            }
        }
        for (Entity entity : super.getEntitiesAt(x, y)) {
            // Duplicates are dropped, so an entity already found through a layer is listed once.
            if (!result.contains(entity)) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * 图层：一个加入世界的实体组，位于场景实体之上
     */
    public EntityGroup getLayer() {
        // Built on the first call with z order 1000 and added to the world. clear nulls it, so a
        // fresh group is made after a restart.
        if (layer == null) {
            layer = new EntityGroup();
            layer.setZOrder(LAYER_Z_ORDER);
            addEntity(layer);
        }
        return layer;
    }

    /**
     * 顶层：最后绘制
     */
    public DrawLayer getTopLayer() {
        return topLayer;
    }

    /**
     * 界面层：在顶层之下
     */
    public DrawLayer getUiLayer() {
        return uiLayer;
    }

    // ============================================================================
    // 声音
    // ============================================================================

    public void loadSound(String name) {
        asset.getSound(name);
    }

    public void playSound(String name) {
        asset.getSound(name).play();
    }

    public void playButtonSound(String name) {
        playSound(name);
    }

    public void playEffectSound(String name) {
        playSound(name);
    }

    public void playSoundEffect(String name) {
        playSound(name);
    }

    public void playMusic(String name) {
        asset.getMusic(name).play();
    }

    public void playMusic(String name, MusicListener listener, boolean looping, float volume) {
        ManagedMusic music = asset.getMusic(name);
        // A null listener keeps whatever listener the music already has.
        if (listener != null) {
            music.setListener(listener);
        }
        music.setLooping(looping);
        music.play(volume);
    }

    // ============================================================================
    // 定时
    // ============================================================================

    public void runLater(Runnable runnable, float delay) {
        schedule(runnable, delay);
    }

    public void runDelayed(Runnable runnable, float delay) {
        schedule(runnable, delay);
    }

    public void runAfter(Runnable runnable, float delay) {
        schedule(runnable, delay);
    }

    // ============================================================================
    // 输入
    // ============================================================================

    public void enableTouch() {
        touchEnabled = true;
    }

    public void disableTouch() {
        touchEnabled = false;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    @Override
    public boolean isInputEnabled() {
        // Input counts as enabled only when the parent allows it and touch is on.
        return super.isInputEnabled() && touchEnabled;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // With touch off nothing is handled. With touch on, topLayer gets the event only when the
        // parent handler returns false.
        return touchEnabled && (super.touchDown(screenX, screenY, pointer, button) || touchTopLayer(TOUCH_DOWN, screenX, screenY));
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return touchEnabled && super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return touchEnabled && (super.touchUp(screenX, screenY, pointer, button) || touchTopLayer(TOUCH_UP, screenX, screenY));
    }

    /**
     * 输入关闭时（如赢了之后），顶层的实体（按钮）仍然接收按下和抬起
     */
    private boolean touchTopLayer(int type, int screenX, int screenY) {
        // Converts screen pixels to world coordinates through the viewport before hit testing.
        Vector2 position = viewport.unproject(new Vector2(screenX, screenY));
        for (Entity entity : getTouchTargets(position.x, position.y)) {
            // The first target that lives in topLayer receives the event and ends the search. The
            // other targets are ignored.
            if (topLayer.contains(entity)) {
                entity.handleTouch(type, position.x, position.y);
                return true;
            }
        }
        return false;
    }

    /**
     * 最近触摸的记录
     */
    public GameWorld getTouchTracker() {
        return this;
    }

    // ============================================================================
    // 视窗
    // ============================================================================

    public float getWorldWidth() {
        return width;
    }

    public float getWorldHeight() {
        return height;
    }

    public float getViewportWidth() {
        return viewport.getWorldWidth();
    }

    public float getViewportHeight() {
        return viewport.getWorldHeight();
    }

    /**
     * 设计区域多出的可见宽度的一半
     */
    public float getOffsetX() {
        // Example: viewport width 1280 and design width 1024 give 128 on each side. A viewport
        // narrower than the design gives a negative value.
        return (getViewportWidth() - width) / 2;
    }

    public float getMargin() {
        return getOffsetX();
    }

    /**
     * 当前可见的设计区域左上角
     */
    public float getOriginX() {
        // Left edge of the design area. getOriginY uses height the same way.
        return camera.position.x - width / 2f;
    }

    public float getOriginY() {
        return camera.position.y - height / 2f;
    }

    // ============================================================================
    // 访问
    // ============================================================================

    public JadeGame getGame() {
        return jadeGame;
    }

    public JadeAsset getAsset() {
        return asset;
    }

    public GameAssets getAssets() {
        return getAsset();
    }

    public boolean isLoaded() {
        return asset.isLoaded();
    }

    public boolean isDebugMode() {
        return GdxConfig.debugEnabled;
    }

    /**
     * 提示手：资源 localeDir/hint.skel，动画 click (点击)、touch/drop (拖动)
     */
    public class HintHand {

        private SpineAnimationEntity hand;

        private SpineAnimationEntity getHand() {
            // Created once on first use, attached to this world and put in topLayer, so it draws
            // above everything and is ticked by update.
            if (hand == null) {
                hand = new SpineAnimationEntity(asset.getSkeleton(asset.localeDir + "/hint.skel"));
                hand.setWorld(JadeWorld.this);
                topLayer.add(hand);
            }
            return hand;
        }

        /**
         * 指向一个位置
         */
        public void pointAt(Vector2 position) {
            SpineAnimationEntity hand = getHand();
            // Stopping first ends any running drag or click before the new animation starts.
            hand.stop();
            hand.setAnimation("click");
            hand.setPosition(position.x, position.y);
            hand.setVisibility(Entity.VISIBLE);
            hand.play();
        }

        /**
         * 从起点拖动到终点
         */
        public void dragBetween(Vector2 from, Vector2 to) {
            SpineAnimationEntity hand = getHand();
            hand.stop();
            hand.setAnimation("touch");
            hand.setPosition(from.x, from.y);
            hand.setVisibility(Entity.VISIBLE);
            hand.play();
            // Earlier movement tweens on the hand are killed so a new drag does not run against
            // the old one.
            tweenManager.killTarget(hand);
            // Duration is distance / 800 with a floor of 0.5 s, so 200 units take 0.5 s and 1600
            // units take 2 s.
            Tween.to(hand, EntityAccessor.POSITION_XY, Math.max(0.5f, from.dst(to) / 800f)).target(to.x, to.y).start(tweenManager);
        }

        /**
         * 收起提示
         *
         * @param visibility 收起后的可见状态 (Entity.INVISIBLE 为隐藏)
         */
        public void dismiss(int visibility) {
            // Does nothing if the hand was never created, so it can be called before any hint
            // without creating one.
            if (hand != null) {
                hand.stop();
                hand.setVisibility(visibility);
            }
        }
    }
}
