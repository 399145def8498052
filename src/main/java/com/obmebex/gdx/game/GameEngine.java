/*
 * Singleton libGDX ApplicationListener that owns the running games: one current JadeGame, an
 * optional home game, a back stack of earlier games, and dialogs drawn and given input on top of
 * the current game. Requests made before create() are parked and replayed there. Every switch goes
 * through switchTo, which loads and initializes the target via prepare, closes dialogs, stops the
 * leaving world and registers input for the new one. Games that are left are queued in
 * pendingDisposals and disposed only at the start of a later render, once they are no longer
 * current, shown or stacked. Background loads started with loadGame are pumped from render.
 */
package com.obmebex.gdx.game;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.obmebex.gdx.asset.SharedAssetManager;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.module.GameModule;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.touch.InputHandler;
import com.obmebex.gdx.tween.accessor.BooleanAccessor;
import com.obmebex.gdx.tween.accessor.EntityAccessor;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.tween.accessor.OrthographicCameraAccessor;
import com.obmebex.gdx.tween.accessor.SpriteAccessor;
import com.obmebex.gdx.tween.accessor.Vector2Accessor;
import com.obmebex.gdx.tween.accessor.Vector3Accessor;
import com.obmebex.gdx.util.common.RunOnce;
import com.obmebex.gdx.util.common.UsageEntry;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 游戏引擎：libGDX 的 ApplicationListener (单例)。启动、加载、开始和切换游戏，在当前游戏之上显示弹窗并关闭，
 * 返回/回到首页，暂停、继续、停止，并持有共享的资源管理器。
 */
public class GameEngine implements ApplicationListener {

    static final String TAG = "GameEngine";

    private static GameEngine instance;

    private SharedAssetManager sharedAssetManager;

    /**
     * 当前游戏、首页游戏和返回栈
     */
    private JadeGame<?, ?> currentGame;
    private JadeGame<?, ?> homeGame;
    private final Deque<JadeGame<?, ?>> history = new ArrayDeque<JadeGame<?, ?>>();

    /**
     * 显示中的弹窗 (最后一个在最上层)
     */
    private final List<DialogGame<?, ?>> dialogs = new ArrayList<DialogGame<?, ?>>();

    /**
     * 正在异步加载的游戏
     */
    private final List<JadeGame<?, ?>> loadingGames = new ArrayList<JadeGame<?, ?>>();

    /**
     * 等到下一帧开始时销毁的游戏
     */
    private final List<JadeGame<?, ?>> pendingDisposals = new ArrayList<JadeGame<?, ?>>();

    /**
     * 世界自上次初始化后已进入过的游戏 (再次进入时重新初始化世界)
     */
    private final Set<JadeGame<?, ?>> enteredGames = new HashSet<JadeGame<?, ?>>();

    /**
     * create() 之前请求开始的游戏和弹窗
     */
    private JadeGame<?, ?> pendingGame;
    /**
     * Only the latest request is kept: a second switch before create() overwrites pendingGame and
     * pendingPush.
     */
    private boolean pendingPush;
    private final List<DialogGame<?, ?>> pendingDialogs = new ArrayList<DialogGame<?, ?>>();

    private boolean created;

    /**
     * Lazily built; synchronized so concurrent first calls still share one instance.
     */
    public static synchronized GameEngine getInstance() {
        if (instance == null) {
            instance = new GameEngine();
        }
        return instance;
    }

    private GameEngine() {
    }

    // ============================================================================
    // ApplicationListener
    // ============================================================================

    @Override
    public void create() {
        // Accessors are registered before the parked game and dialogs below are entered.
        registerTweenAccessors();

        Gdx.input.setInputProcessor(InputHandler.getInstance());

        created = true;

        // The parked game is started first and the parked dialogs after it, because switchTo
        // closes every dialog already shown.
        if (pendingGame != null) {
            JadeGame<?, ?> game = pendingGame;
            pendingGame = null;
            switchTo(game, pendingPush);
        }
        for (DialogGame<?, ?> dialog : new ArrayList<DialogGame<?, ?>>(pendingDialogs)) {
            showDialog(dialog);
        }
        pendingDialogs.clear();
    }

    private static void registerTweenAccessors() {
        Tween.registerAccessor(Entity.class, new EntityAccessor());
        Tween.registerAccessor(UsageEntry.class, new FloatHolderAccessor());
        Tween.registerAccessor(RunOnce.class, new BooleanAccessor());
        Tween.registerAccessor(OrthographicCamera.class, new OrthographicCameraAccessor());
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.registerAccessor(Vector2.class, new Vector2Accessor());
        Tween.registerAccessor(Vector3.class, new Vector3Accessor());
    }

    @Override
    public void resize(int width, int height) {
        if (currentGame != null) {
            currentGame.resize(width, height);
        }
        for (DialogGame<?, ?> dialog : dialogs) {
            dialog.resize(width, height);
        }
    }

    @Override
    public void render() {
        // A queued game is skipped if it has become current, shown as a dialog or put back on the
        // stack since it was queued, e.g. a game left and then started again before this frame; a
        // disposed game also leaves enteredGames.
        for (JadeGame<?, ?> game : new ArrayList<JadeGame<?, ?>>(pendingDisposals)) {
            if (game != currentGame && !dialogs.contains(game) && !history.contains(game)) {
                game.dispose();
                enteredGames.remove(game);
            }
        }
        pendingDisposals.clear();

        // Finished or asset-less games leave the list; the others get one loading step per frame,
        // except the current game, which prepare has already loaded synchronously.
        for (JadeGame<?, ?> game : new ArrayList<JadeGame<?, ?>>(loadingGames)) {
            if (game.getAssets() == null || !game.getAssets().isLoading()) {
                loadingGames.remove(game);
            } else if (game != currentGame) {
                game.getAssets().update();
            }
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (currentGame != null) {
            currentGame.render();
        }
        // Dialogs are drawn after the game in list order, so the last one shown is on top; the
        // copy lets a dialog close itself while rendering.
        for (DialogGame<?, ?> dialog : new ArrayList<DialogGame<?, ?>>(dialogs)) {
            dialog.render();
        }
    }

    /**
     * 暂停当前游戏 (其世界停止计时，音乐暂停)，弹窗照常运行
     */
    @Override
    public void pause() {
        if (currentGame != null) {
            currentGame.pause();
            if (currentGame.getWorld() != null) {
                currentGame.getWorld().onPause();
            }
        }
    }

    /**
     * 继续当前游戏
     */
    @Override
    public void resume() {
        if (currentGame != null) {
            currentGame.resume();
        }
    }

    /**
     * 停止当前游戏的世界
     */
    public void stop() {
        if (currentGame != null && currentGame.getWorld() != null) {
            currentGame.getWorld().stop();
        }
    }

    @Override
    public void dispose() {
        // Dialogs go first, then every known game that was created; the null check also skips a
        // missing current or home game, and the shared asset manager is disposed only after all
        // games.
        for (DialogGame<?, ?> dialog : new ArrayList<DialogGame<?, ?>>(dialogs)) {
            dialog.dispose();
        }
        dialogs.clear();
        List<JadeGame<?, ?>> games = new ArrayList<JadeGame<?, ?>>(history);
        games.add(currentGame);
        games.add(homeGame);
        games.addAll(pendingDisposals);
        for (JadeGame<?, ?> game : games) {
            if (game != null && game.isCreated()) {
                game.dispose();
            }
        }
        history.clear();
        pendingDisposals.clear();
        loadingGames.clear();
        enteredGames.clear();
        currentGame = null;
        homeGame = null;
        // With created reset, later switches and dialogs are parked again until create() runs.
        created = false;
        if (sharedAssetManager != null) {
            sharedAssetManager.dispose();
            sharedAssetManager = null;
        }
    }

    // ============================================================================
    // 游戏
    // ============================================================================

    /**
     * 启动游戏作为首页：清空返回栈后开始
     */
    public void launch(JadeGame game) {
        // The previous current game is not pushed; when its transition ends it is queued for
        // disposal unless its world is persistent.
        homeGame = game;
        history.clear();
        switchTo(game, false);
    }

    /**
     * 异步加载游戏资源，完成时通知监听 (已加载时立即通知)
     */
    public void loadGame(JadeGame game, final LoadListener loadListener) {
        // Never blocks: a finished set reports the full count at once, a running round gets the
        // new listener chained after any existing one, and otherwise queueAssets starts a new
        // round.
        if (!game.isCreated()) {
            game.create();
        }

        GameAssets assets = game.getAssets();
        if (assets.isLoaded()) {
            if (loadListener != null) {
                loadListener.onProgress(assets.getQueueSize(), assets.getQueueSize());
                loadListener.onLoaded();
                loadListener.onComplete();
            }
            return;
        }

        if (assets.isLoading()) {
            // 已在加载：两个监听都通知
            final LoadListener previous = assets.getLoadListener();
            if (previous != null && loadListener != null) {
                assets.setLoadListener(new LoadListener() {
                    @Override
                    public void onProgress(int totalAssets, int loadedAssets) {
                        previous.onProgress(totalAssets, loadedAssets);
                        loadListener.onProgress(totalAssets, loadedAssets);
                    }

                    @Override
                    public void onLoaded() {
                        previous.onLoaded();
                        loadListener.onLoaded();
                    }

                    @Override
                    public void onComplete() {
                        previous.onComplete();
                        loadListener.onComplete();
                    }
                });
            } else if (loadListener != null) {
                assets.setLoadListener(loadListener);
            }
        } else {
            game.queueAssets(loadListener);
        }

        // Only games added here are pumped by render; the already-loaded branch above returns
        // before this point.
        if (!loadingGames.contains(game)) {
            loadingGames.add(game);
        }
    }

    /**
     * 同步加载游戏并初始化世界
     */
    public void loadNow(JadeGame game) {
        prepare(game);
    }

    /**
     * 开始游戏：成为当前游戏 (启动方式 1 替换当前游戏，否则当前游戏进入返回栈)
     */
    public void startGame(JadeGame game) {
        switchTo(game, game.getLaunchMode() != JadeGame.LAUNCH_MODE_REPLACE);
    }

    /**
     * Brings a game to a runnable state synchronously: creates it, finishes loading its assets
     * (queuing them first if no round is running), initializes its world and gives it a GameScreen
     * once the engine is created. The casts require the world to be a GameWorld and the screen a
     * GameScreen.
     */
    private void prepare(JadeGame<?, ?> game) {
        if (!game.isCreated()) {
            game.create();
        }

        GameAssets assets = game.getAssets();
        if (!assets.isLoaded()) {
            if (!assets.isLoading()) {
                game.queueAssets(null);
            }
            assets.finishLoading();
        }
        loadingGames.remove(game);

        // A world entered since its last initialization is cleared and initialized again, so
        // returning to a game through goBack or goHome starts its world afresh; removing it from
        // enteredGames marks it fresh until the caller enters it again.
        if (!game.isWorldReady()) {
            game.initializeWorld();
        } else if (enteredGames.contains(game)) {
            // 再次进入：重新搭建世界
            ((GameWorld) game.getWorld()).clear();
            game.getWorld().initialize();
        }
        enteredGames.remove(game);

        // Before create() no screen is made, and one is built by a later prepare; an existing
        // screen is reused only if it already shows this world.
        if (created && (game.getScreen() == null || ((GameScreen) game.getScreen()).getGame() != game.getWorld())) {
            game.setScreen(new GameScreen(game.getWorld()));
        }
    }

    private void switchTo(final JadeGame<?, ?> game, boolean pushCurrent) {
        if (!created) {
            pendingGame = game;
            pendingPush = pushCurrent;
            return;
        }
        // Switching to the current game, or to null (e.g. goHome with no home game), does nothing.
        if (game == null || game == currentGame) {
            return;
        }

        // The target is loaded and initialized before anything about the current game changes.
        prepare(game);

        // 弹窗属于离开的游戏
        for (DialogGame<?, ?> dialog : new ArrayList<DialogGame<?, ?>>(dialogs)) {
            closeDialog(dialog);
        }

        final JadeGame<?, ?> from = currentGame;
        if (from != null) {
            if (from.getWorld() != null) {
                // The leaving world loses input before it is left and stopped, so it gets no
                // events during the transition.
                InputHandler.getInstance().unregister(from.getWorld());
                from.getWorld().leave();
                from.getWorld().stop();
            }
            // The target leaves the stack so it is never both current and stacked, e.g. current C
            // with stack [B, A] starting A with push gives [C, B].
            history.remove(game);
            if (pushCurrent) {
                history.push(from);
            }
        }

        currentGame = game;
        final JadeWorld world = game.getWorld();
        registerInput(world);
        enteredGames.add(game);
        world.enter();
        world.start();
        // ready runs only when the transition ends, and only then is the leaving game queued for
        // disposal, unless it is home, back on the stack or has a persistent world.
        world.transition(from, game, new Runnable() {
            @Override
            public void run() {
                world.ready();
                if (from != null && from != homeGame && !history.contains(from)
                        && (from.getWorld() == null || !from.getWorld().isPersistent())) {
                    pendingDisposals.add(from);
                }
            }
        });
    }

    /**
     * 返回上一个游戏；没有时回到首页，已在首页时退出
     */
    public void goBack() {
        if (!history.isEmpty()) {
            // The popped game is not pushed back, and the game being left is queued for disposal
            // by switchTo's callback.
            switchTo(history.pop(), false);
        } else if (homeGame != null && currentGame != homeGame) {
            goHome();
        } else {
            // With an empty stack and either the home game current or no home game, the app exits.
            Gdx.app.exit();
        }
    }

    /**
     * 回到首页游戏
     */
    public void goHome() {
        // Stacked games are queued for disposal here, while the current one is handled by
        // switchTo's transition callback; persistent worlds and the home game are kept.
        for (JadeGame<?, ?> game : history) {
            if (game != homeGame && (game.getWorld() == null || !game.getWorld().isPersistent())) {
                pendingDisposals.add(game);
            }
        }
        history.clear();
        switchTo(homeGame, false);
    }

    public void returnHome() {
        goHome();
    }

    public JadeGame getCurrentGame() {
        return currentGame;
    }

    public JadeGame getHomeGame() {
        return homeGame;
    }

    public GameScreen getCurrentScreen() {
        return currentGame != null ? currentGame.getGameScreen() : null;
    }

    /**
     * 使用该批处理的界面 (弹窗或当前游戏)，没有时为当前游戏的界面
     */
    public GameScreen getScreen(Batch batch) {
        // Dialogs are searched in the order shown, so the first dialog whose screen owns this
        // batch wins.
        for (DialogGame<?, ?> dialog : dialogs) {
            GameScreen screen = dialog.getGameScreen();
            if (screen != null && screen.getBatch() == batch) {
                return screen;
            }
        }
        return getCurrentScreen();
    }

    /**
     * 当前游戏所属的模块
     */
    public GameModule getModule() {
        if (currentGame == null || PluginRegistry.moduleManager == null) {
            return null;
        }
        return PluginRegistry.moduleManager.getModule(currentGame.getModuleName());
    }

    public synchronized SharedAssetManager getSharedAssetManager() {
        // Created on first use and again after dispose() has released it.
        if (sharedAssetManager == null) {
            sharedAssetManager = new SharedAssetManager();
        }
        return sharedAssetManager;
    }

    public SharedAssetManager getAssetManager() {
        return getSharedAssetManager();
    }

    // ============================================================================
    // 弹窗
    // ============================================================================

    /**
     * 在当前游戏之上显示弹窗；弹窗 finish() 时关闭
     */
    public void showDialog(final DialogGame<?, ?> dialog) {
        if (!created) {
            if (!pendingDialogs.contains(dialog)) {
                pendingDialogs.add(dialog);
            }
            return;
        }
        if (dialogs.contains(dialog)) {
            return;
        }

        // Cancels a disposal queued by an earlier close, so a dialog closed and shown again before
        // the next render is not disposed while visible.
        pendingDisposals.remove(dialog);
        prepare(dialog);
        // Any result from the dialog closes it through closeDialog.
        dialog.setResultListener(new ResultListener() {
            @Override
            public void onResult(ModularGame game, Object result) {
                closeDialog(dialog);
            }
        });
        dialogs.add(dialog);

        JadeWorld world = dialog.getWorld();
        // Registered after the current game's world, so the dialog receives input first.
        registerInput(world);
        enteredGames.add(dialog);
        world.enter();
        world.start();
        // Unlike switchTo there is no transition, so the world is ready at once.
        world.ready();
    }

    /**
     * 关闭弹窗 (通过 DialogGame.onExit 通知弹窗和它的回调)
     */
    public void closeDialog(DialogGame<?, ?> dialog) {
        if (dialogs.contains(dialog)) {
            dialog.onExit();
            // onExit 被覆盖而没有通知时，仍然关闭
            onDialogClosed(dialog);
        }
    }

    /**
     * 弹窗已关闭：移出显示，下一帧销毁
     */
    public void onDialogClosed(DialogGame<?, ?> dialog) {
        // A second close of the same dialog returns here, so closeDialog together with an onExit
        // that also notifies tears the dialog down only once.
        if (!dialogs.remove(dialog)) {
            return;
        }
        JadeWorld world = dialog.getWorld();
        if (world != null) {
            InputHandler.getInstance().unregister(world);
            world.leave();
            world.stop();
        }
        pendingDisposals.add(dialog);
    }

    public boolean isDialogShown(DialogGame<?, ?> dialog) {
        return dialogs.contains(dialog);
    }

    // ============================================================================
    // 输入
    // ============================================================================

    /**
     * 输入先交给最后登记的世界：弹窗 (显示时登记) 在当前游戏之前
     */
    private void registerInput(JadeWorld world) {
        // Unregistering first avoids a duplicate entry and moves a re-registered world to the last
        // position.
        InputHandler.getInstance().unregister(world);
        InputHandler.getInstance().register(world);
    }
}
