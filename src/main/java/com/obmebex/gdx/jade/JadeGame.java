/*
 * Base for games whose world and assets are built by the shared JadeGameFactory provider from the
 * game's module and asset type. The identity methods chain into overridable hooks: getType falls
 * back on getTypeId and getModuleName falls back on getModuleId, and these feed the asset folder
 * and the game id. createAssets stores one asset instance in both asset fields, while the many get
 * and create aliases only forward to ModularGame or to createAsset and createWorld. load hands the
 * game to GameEngine for a synchronous load, refresh restarts a ready world, and dispose drops the
 * asset references.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.game.GameScreen;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.game.ModularGame;

/**
 * 由资源描述驱动的游戏：类型决定资源文件夹 (模块/类型)，世界和资源由工厂按类型创建。
 */
public abstract class JadeGame<W extends JadeWorld, A extends JadeAsset> extends ModularGame<W, A> {

    /**
     * 启动方式：0 加入返回栈，1 替换当前游戏
     */
    public static final int LAUNCH_MODE_STANDARD = 0;
    /**
     * Only these two values are named, and launchMode starts at 0, the standard mode.
     */
    public static final int LAUNCH_MODE_REPLACE = 1;

    /**
     * 资源
     */
    protected A asset;

    /**
     * 资源 (弹窗沿用的名字)
     */
    protected A dialogAsset;

    private int launchMode;

    public JadeGame() {
    }

    // ============================================================================
    // 标识
    // ============================================================================

    /**
     * @return 类型，如 game.house1.room1
     */
    public String getType() {
        // Returns "" unless a subclass overrides getType or getTypeId.
        return getTypeId();
    }

    public String getTypeId() {
        return "";
    }

    /**
     * @return 资源类型，决定资源文件夹和世界/资源类名；默认同 {@link #getType()}
     */
    public String getAssetType() {
        return getType();
    }

    /**
     * @return 模块名，如 matown、core
     */
    public String getModuleName() {
        return getModuleId();
    }

    public String getModuleId() {
        return GdxConfig.packageName;
    }

    public String getGameId() {
        // Example: module matown and type game.house1.room1 give matown.game.house1.room1. With no
        // overrides the type is empty and the id ends in a dot.
        return getModuleName() + "." + getType();
    }

    public String getGameName() {
        return getClass().getSimpleName();
    }

    public String getGameVersion() {
        return "";
    }

    public String getAppTitle() {
        return getGameName();
    }

    public String getAppVersion() {
        return getGameVersion();
    }

    @Override
    public String getName() {
        return getGameName();
    }

    @Override
    public String getId() {
        return getGameId();
    }

    // ============================================================================
    // 参数
    // ============================================================================

    public String[] getArguments() {
        return getLaunchArgs();
    }

    public String[] getParams() {
        return getLaunchArgs();
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    public void setMode(int mode) {
        setLaunchMode(mode);
    }

    // ============================================================================
    // 创建
    // ============================================================================

    @Override
    public A createAssets() {
        asset = createAsset();
        // Both fields point at the same instance. dialogAsset only differs if a subclass reassigns
        // it.
        dialogAsset = asset;
        return asset;
    }

    /**
     * 创建资源，默认由工厂按类型创建 (游戏包中的 &lt;类型&gt;Asset 类)
     */
    @SuppressWarnings("unchecked")
    public A createAsset() {
        // Each call asks the provider for a new asset. The cast is unchecked, so a provider result
        // of the wrong class is not caught on this line.
        return (A) JadeGameFactory.getProvider().getAsset(this);
    }

    /**
     * 创建世界，默认由工厂按类型创建 (游戏包中的 &lt;类型&gt;World 类)
     */
    @Override
    @SuppressWarnings("unchecked")
    public W createWorld() {
        return (W) JadeGameFactory.getProvider().getWorld(this);
    }

    public JadeAsset createJadeAsset() {
        // Unlike createAssets, these aliases build a new asset or world without storing it in the
        // asset field.
        return createAsset();
    }

    public JadeWorld createJadeWorld() {
        return createWorld();
    }

    public GameAssets createGameAsset() {
        return createAsset();
    }

    public GameAssets createGameAssets() {
        return createAsset();
    }

    public GameWorld createGameWorld() {
        return createWorld();
    }

    // ============================================================================
    // 访问
    // ============================================================================

    public A getAsset() {
        return asset;
    }

    @Override
    public W getWorld() {
        return super.getWorld();
    }

    /**
     * 定时：按世界的时间执行
     */
    public W getScheduler() {
        return getWorld();
    }

    public JadeAsset getJadeAsset() {
        return getAsset();
    }

    public JadeWorld getJadeWorld() {
        return getWorld();
    }

    public GameAssets getGameAssets() {
        return getAssets();
    }

    public GameWorld getGameWorld() {
        return getWorld();
    }

    public W getCurrentWorld() {
        return getWorld();
    }

    /**
     * @return 显示本游戏的界面
     */
    public GameScreen getBatch() {
        return getGameScreen();
    }

    // ============================================================================
    // 加载
    // ============================================================================

    /**
     * 同步加载资源并初始化世界
     */
    public void load() {
        GameEngine.getInstance().loadNow(this);
    }

    public boolean isLoaded() {
        // False before creation or while no assets exist, so callers need not null-check getAssets
        // first.
        return isCreated() && getAssets() != null && getAssets().isLoaded();
    }

    /**
     * 刷新 (如购买后)：重新开始世界
     */
    public void refresh() {
        // Does nothing while the world is missing or not yet ready, so a call during loading has
        // no effect.
        if (getWorld() != null && isWorldReady()) {
            restartWorld();
        }
    }

    /**
     * 游戏被关闭时调用
     */
    public void onExit() {
    }

    @Override
    public void dispose() {
        // Parent cleanup runs first, then the asset references are dropped, so getAsset returns
        // null afterward.
        super.dispose();
        asset = null;
        dialogAsset = null;
    }
}
