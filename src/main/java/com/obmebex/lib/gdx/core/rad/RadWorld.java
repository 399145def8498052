/*
 * Base world that adds the shared screen controls of a game on top of JadeWorld. On entering, it
 * builds either the login group (more, user and contact buttons, a login event subscription, debug
 * info and an optional promoted app) or a single back button. It plays a Spine transition between
 * games, drives a loading/retry animation whose retryPending flag gates onPause, and in debug
 * builds shows an FPS counter and a server-dependent info console that draw refreshes about once a
 * second. Subclasses turn features on by overriding hasUserLogin, shouldLoadMarket,
 * useAltStaticDir and getTransitionAnimation, which here return false or null. The promoted-app
 * path runs fetch, filter, random pick, icon load polling, then an in/idle/effect animation loop.
 */
package com.obmebex.lib.gdx.core.rad;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.TimeUtils;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.config.TransitionConfig;
import com.obmebex.gdx.sprite.web.WebSprite;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.event.adapter.UserLoginSubscriber;
import com.obmebex.gdx.event.object.ActionEndEvent;
import com.obmebex.gdx.event.object.UserInfoEvent;
import com.obmebex.gdx.event.object.UserLoginEvent;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.ExceptionHandler2;
import com.obmebex.gdx.plugin.product.ProductInfo;
import com.obmebex.gdx.n.plugin.BaseIapPlugin;
import com.obmebex.gdx.plugin.DownloadService;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.plugin.StatsPlugin;
import com.obmebex.gdx.plugin.WorldSwitcherPlugin;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.timer.Timer2;
import com.obmebex.gdx.touch.ClickHandler;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.gdx.touch.feedback.ScaleTouchHandler;
import com.obmebex.gdx.touch.feedback.TouchHandler;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.gdx.util.RandomUtils;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.ServerConfig;
import com.obmebex.lib.gdx.core.account.api.UserIdStore;
import com.obmebex.lib.gdx.core.entity.hint.HintEntity;
import com.obmebex.lib.gdx.core.entity.user.UserButton;
import com.obmebex.lib.gdx.core.ui.dialog.contact.UiDialogContactGame;
import com.obmebex.lib.gdx.core.ui.dialog.market.UiDialogMarketGame;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketData;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketDataClient;
import com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RadWorld extends JadeWorld {

    static final String TAG = "RadWorld";

    /**
     * MARGIN_X is doubled for the more button's right inset, so that button ends 20 units in from
     * the right edge.
     */
    public static final float MARGIN_X = 10;
    public static final float MARGIN_Y = 10;
    public static final float SPACING = 5;

    protected RadAsset radAsset;
    protected RadGame<?, ?> radGame;

    protected ButtonEntity backButton;
    protected SpriteEntity moreButton;
    protected SpriteEntity contactButton;
    protected UserButton userButton;
    protected HintEntity hintEntity;

    private SpineAnimationEntity loadingAnimation;

    /**
     * Because it starts true, onPause does not read loadingAnimation until setRetryDismissed
     * clears the flag.
     */
    private boolean retryPending = true;

    /**
     * Set only after the debug console's text entities exist; until then draw must not call
     * updateUserInfo, whose text fields are still null.
     */
    private boolean debugInfoShown;

    /**
     * Caches the user id last written to the console, so the three user texts are rewritten only
     * when the id changes.
     */
    private int lastUserId;

    /**
     * Nano time of the last FPS refresh; starting at 0 makes the first debug draw refresh
     * immediately.
     */
    private long lastFpsTime;

    private TextEntity buildText;

    private TextEntity serverText;

    private TextEntity userText;

    private TextEntity accountText;

    private TextEntity typeText;

    private TextEntity channelText;

    private TextEntity deviceText;

    private TextEntity fpsText;

    /**
     * Kept so onDestroy can unsubscribe; stays null when login is disabled.
     */
    private UserLoginSubscriber userSubscriber;

    /**
     * Held in a field so the polling runnable scheduled in showMarketApp can cancel its own timer
     * once the icon image has loaded.
     */
    private Timer2 marketTimer;

    public RadWorld(JadeAsset asset) {
        // Uses the configured design size and gutter type 0.
        this(asset, GdxConfig.designWidth, GdxConfig.designHeight);
    }

    public RadWorld(JadeAsset asset, int worldWidth, int worldHeight) {
        this(asset, worldWidth, worldHeight, 0);
    }

    public RadWorld(JadeAsset asset, int worldWidth, int worldHeight, int gutterType) {
        super(asset, worldWidth, worldHeight, gutterType);

        // Both casts run at construction, so an asset that is not a RadAsset, or whose game is not
        // a RadGame, throws ClassCastException here.
        radAsset = (RadAsset) asset;
        radGame = (RadGame<?, ?>) asset.getGame();
    }

    @Override
    public void onEnter() {
        super.onEnter();

        playSound("click_1");

        // createUserButton must run before createContactButton, which positions itself from the
        // user button's X, Y and height.
        if (isLoginEnabled()) {
            // 用户相关

            createMoreButton();
            createUserButton();
            createContactButton();

            // Login and action-end events both refresh the user button's sprite; user info events
            // are ignored.
            userSubscriber = new UserLoginSubscriber() {

                @Override
                public void onUserInfo(UserInfoEvent event) {
                }

                @Override
                public void onUserLogin(UserLoginEvent event) {
                    userButton.updateSprite();
                }

                @Override
                public void onActionEnd(ActionEndEvent event) {
                    userButton.updateSprite();
                }
            };

            PluginRegistry.eventManager.subscribe(userSubscriber);

            // The user id label appears only for the "NAS" channel, with debug enabled and a
            // stored user id.
            if (GdxConfig.channel.equals("NAS") && GdxConfig.debugEnabled && UserIdStore.getInstance().getUserId() != null) {
                createUserIdLabel();
            }

            // Switching to the world named UiHomeWorld happens only when a WorldSwitcherPlugin is
            // registered.
            if (ServiceLocator.get(WorldSwitcherPlugin.class) != null) {
                ServiceLocator.get(WorldSwitcherPlugin.class).switchWorld("UiHomeWorld");
            }

            setupDebugInfo();

            if (shouldLoadMarket()) {
                loadMarketData();
            }
        } else {
            // Reached whenever isLoginEnabled is false, including in academy edition, so these
            // worlds get a back button instead of the login group.
            createBackButton();
        }

        // The FPS text is created independently of the login branch.
        if (GdxConfig.debugEnabled) {
            createFpsText();
        }
    }

    /**
     * 是否有登陆
     */
    public boolean hasUserLogin() {
        return false;
    }

    /**
     * 是否启用登录
     */
    public boolean isLoginEnabled() {
        // Needs both a subclass that returns true from hasUserLogin and a non-academy game; with
        // the base hasUserLogin this returns false.
        return hasUserLogin() && !radGame.isAcademyEdition();
    }

    /**
     * 是否是学院模式
     */
    public boolean isAcademyMode() {
        // Null-guarded, unlike isLoginEnabled, which reads radGame directly.
        return radGame != null && radGame.isAcademyEdition();
    }

    /**
     * 是否需要从服务器下载广告应用数据
     */
    public boolean shouldLoadMarket() {
        return false;
    }

    @Override
    public void transition(JadeGame from, JadeGame to, Runnable runnable) {
        // 直接切换
        if (TransitionConfig.skipTransition) {
            // The runnable is optional here and on every other path.
            if (runnable != null) {
                runnable.run();
            }

            return;
        }

        // With the base getTransitionAnimation returning null, control goes to the final else and
        // the runnable runs at once.
        SpineAnimationEntity transitionAnimationEntity = getTransitionAnimation(from, to);
        final String transitionAnimationName = getTransitionName(from, to);
        if (transitionAnimationEntity != null) {
            // If the entity is already playing the animation with the requested name, the runnable
            // runs immediately and nothing restarts, so a repeated open or close request does not
            // rewind the running animation.
            if (transitionAnimationEntity != null && transitionAnimationEntity.isPlaying()) {
                if (transitionAnimationEntity.getCurrentAnimation() != null && transitionAnimationEntity.getCurrentAnimation().getName() != null && transitionAnimationEntity.getCurrentAnimation().getName().equals(transitionAnimationName)) {
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
            }

            // The runnable is called only from the end listener, so when the entity lacks the
            // named animation the method returns without running it.
            if (transitionAnimationEntity.hasAnimation(transitionAnimationName)) {
                transitionAnimationEntity.play(transitionAnimationName);
                // The entity is put in state 0 before it starts; the end listener sets state 1
                // only when the target game is this one.
                transitionAnimationEntity.setState(0);
                transitionAnimationEntity.addListener(new AnimationListener() {

                    @Override
                    public void onAnimationEnd(AnimationEntity entity) {
                        // 仅在回到本游戏时隐藏过渡动画
                        if (to == radGame) {
                            transitionAnimationEntity.setState(1);
                        }

                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });

                transitionAnimationEntity.start();
            }
        } else if (runnable != null) {
            runnable.run();
        }

    }

    /**
     * 获取过渡动画实体
     */
    public SpineAnimationEntity getTransitionAnimation(JadeGame from, JadeGame to) {
        return null;
    }

    /**
     * 获取过渡动画名称
     */
    public String getTransitionName(JadeGame from, JadeGame to) {
        // Example: transitioning into radGame gives "open", any other target gives "close".
        return to == radGame ? "open" : "close";
    }

    @Override
    public void onPause() {
        super.onPause();

        // Skipped while a retry is pending, so a visible retry prompt survives a pause.
        if (!retryPending) {
            loadingAnimation.setVisible(false);
        }
    }

    public void showLoading() {
        if (loadingAnimation == null) {
            // Created once, lazily, from the locale directory's loading skeleton and added to the
            // layer; later calls reuse the same entity and only restart it.
            loadingAnimation = new SpineAnimationEntity(radAsset.getSkeleton(radAsset.localeDir + "/loading.skel"));
            getLayer().addEntity(loadingAnimation);
        }

        loadingAnimation.play("effect");
        // A repeat count of Integer.MAX_VALUE keeps the effect looping for practical purposes.
        loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
        loadingAnimation.setPosition(getWidth() / 2, getHeight() / 2);
        // Centered on the world at depth -1.
        loadingAnimation.setDepth(-1);
        loadingAnimation.start();
    }

    protected void hideLoading() {
        // Only a playing animation is stopped and switched to state 1; calling before showLoading
        // does nothing.
        if (loadingAnimation != null && loadingAnimation.isPlaying()) {
            loadingAnimation.stop();
            loadingAnimation.setState(1);
        }
    }

    public void showRetry() {
        // Requires showLoading to have run first, since loadingAnimation is dereferenced without a
        // null check.
        loadingAnimation.setVisible(true);

        retryPending = true;

        loadingAnimation.stop();
        loadingAnimation.play("retry");
        loadingAnimation.setTouchHandler(new ScaleTouchHandler(loadingAnimation, 0.8f, 0.2f));
        // A click waits 0.2 s, the same duration as the scale feedback, then switches back to the
        // looping effect and clears retryPending, after which onPause may hide the animation.
        loadingAnimation.setClickHandler((ClickHandler) new ClickRangeTouchHandler() {

            @Override
            public void onClick(Entity entity) {
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingAnimation.stop();
                        loadingAnimation.play("effect");
                        loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
                        loadingAnimation.resetAnimation();
                        loadingAnimation.start();
                        setRetryDismissed();
                    }
                }, 0.2f);
            }
        });
        loadingAnimation.start();
    }

    protected void setRetryDismissed() {
        retryPending = false;
    }

    public void setRetryPending() {
        retryPending = true;
    }

    protected void createBackButton() {
        TextureRegion[] buttonTextureRegions;
        // The alternate static directory is used for academy edition with login, or whenever a
        // subclass enables useAltStaticDir.
        if((radGame.isAcademyEdition() && hasUserLogin()) || useAltStaticDir()){
            buttonTextureRegions = radAsset.getAnimation(radAsset.altStaticDir + "/static.txt", "back").getKeyFrames();
        }else {
            buttonTextureRegions = radAsset.getAnimation(radAsset.staticDir + "/static.txt", "back").getKeyFrames();
        }

        // One frame gives a single-image button and two frames use the two-region constructor; any
        // other frame count leaves backButton null, and no button is added or wired.
        backButton = null;
        if (buttonTextureRegions.length == 1) {
            backButton = new ButtonEntity(buttonTextureRegions[0]);
        } else if (buttonTextureRegions.length == 2) {
            backButton = new ButtonEntity(buttonTextureRegions[0], buttonTextureRegions[1]);
        }

        if (backButton != null) {
            backButton.setName("back");
            getLayer().addEntity(backButton);
            // iOS 上按钮位置稍微下移
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            	backButton.setPosition(10, 15);
            } else {
            	backButton.setPosition(10, 10);
            }
            // Set after positioning because the circle is built from the button's current center,
            // with a radius of half its width.
            backButton.setClickArea(new Circle(backButton.getCenterX(), backButton.getCenterY(), backButton.getWidth() / 2));
            backButton.setPressScale(0.85f, 0.2f);
            backButton.setClickListener(new ClickListener() {

                @Override
                public void onClick(Entity entity) {
                    playButtonSound("click_1");
                    // goBack is delayed 0.2 s, matching the 0.2 s press-scale duration given
                    // above.
                    runDelayed(new Runnable() {

                        @Override
                        public void run() {
                            GameEngine.getInstance().goBack();
                        }
                    }, 0.2f);
                }
            });
        }
    }

    protected ButtonEntity getBackButton() {
        return backButton;
    }

    protected void createMoreButton() {
        TextureRegion region = radAsset.getRegion(radAsset.localeDir + "/locale.txt", "more");
        moreButton = new SpriteEntity(region);
        // Example: a world 1280 wide and a button 100 wide give x = 1280 - 100 - 20 = 1160.
        moreButton.setX(getWidth() - moreButton.getWidth() - MARGIN_X * 2);
        moreButton.setY(0);
        getLayer().addEntity(moreButton);
        // After a touch, further touches are ignored for 0.5 s.
        moreButton.setTouchHandler(new ScaleTouchHandler(moreButton, 0.8f, 0.2f).setTouchDisableDuration(0.5f));
        moreButton.setClickListener(new ClickListener() {

            @Override
            public void onClick(Entity entity) {
                playButtonSound("click_1");
                // The parental dialog gates the action. When the plugin is still locked, the
                // runnable only calls unlock and the market dialog is not shown on that click.
                UiDialogParentalGame.getInstance().show(new Runnable() {
                    @Override
                    public void run() {
                        if (!PluginRegistry.parentalPlugin.isUnlocked()) {
                            PluginRegistry.parentalPlugin.unlock();
                        } else {
                            UiDialogMarketGame.getInstance().show();
                        }
                    }
                });
            }
        });

        // OPK同样隐藏
        if (GdxConfig.channel.equals("OPK") ||
                GdxConfig.channel.equals("DSL") ||
                Gdx.app.getType() == Application.ApplicationType.WebGL ||
                ServiceLocator.get(StatsPlugin.class) == null ||
                isAcademyMode()) {
            // State 1 is set for the listed channels, WebGL, a missing StatsPlugin or academy
            // mode; the button is still created, added and given its click listener.
            moreButton.setState(1);
        }
    }

    protected SpriteEntity getMoreButton() {
        return moreButton;
    }

    protected void loadMarketData() {
        // Overridable hook; the base version goes straight to fetchMarketData.
        fetchMarketData();
    }

    protected void createUserButton() {
        // Other platforms get a two-region login/logout button; iOS, and Android on the "NAX"
        // channel, get a single "restore" region.
        if (Gdx.app.getType() != Application.ApplicationType.iOS
                && !(Gdx.app.getType() == Application.ApplicationType.Android && GdxConfig.channel.equals("NAX"))) {
            userButton = new UserButton(radAsset.getRegion(radAsset.localeDir + "/locale.txt", "login"), radAsset.getRegion(radAsset.localeDir + "/locale.txt", "logout"), this);
        } else {
            userButton = new UserButton(radAsset.getRegion(radAsset.localeDir + "/locale.txt", "restore"), this);
        }

        // Fixed at (10, 20); the contact button's position is derived from these values.
        userButton.setX(10);
        userButton.setY(20);

        getLayer().addEntity(userButton);
    }

    protected void createContactButton() {
        contactButton = new SpriteEntity(radAsset.getRegion(radAsset.localeDir + "/locale.txt", "contact"));
        contactButton.setX(userButton.getX());
        // With Y at 20, this is true for any world taller than 20, so the contact button stacks
        // above. Example: a user button 60 high gives y = 20 + 60 + 5 = 85. Otherwise it goes
        // below by its own height plus SPACING.
        if (userButton.getY() < getHeight()) {
            contactButton.setY(userButton.getY() + userButton.getHeight() + SPACING);
        } else {
            contactButton.setY(userButton.getY() - contactButton.getHeight() - SPACING);
        }
        getLayer().addEntity(contactButton);
        contactButton.setTouchHandler(new ScaleTouchHandler(contactButton, 0.8f, 0.2f).setTouchDisableDuration(0.5f));
        contactButton.setClickListener(new ClickListener() {

            @Override
            public void onClick(Entity entity) {
                playButtonSound("click_1");
                UiDialogContactGame.getInstance().show();
            }
        });
    }

    protected void createUserIdLabel() {
        TextEntity lblUserId = new TextEntity("user id:" + UserIdStore.getInstance().getUserId(), FontConfig.fontArial);
        // Centered horizontally, with its center half its height below the top edge, so the label
        // sits flush against the top.
        lblUserId.setCenterPosition(getWidth() / 2, getHeight() - lblUserId.getHeight()/2);
        getLayer().addEntity(lblUserId);
    }

    protected SpriteEntity getContactButton() {
        return contactButton;
    }

    protected void createHint() {
        hintEntity = new HintEntity(radAsset.getSkeleton(radAsset.localeDir + "/hint.skel"));
        // Created at 0.75 scale in state 1 and added to the layer.
        hintEntity.setScale(0.75f);
        hintEntity.setState(1);
        getLayer().addEntity(hintEntity);
    }

    protected UserButton getUserButton() {
        return userButton;
    }

    /**
     * The scale only grows to cover a world larger than the design size and is never below 1.
     * Example: with a 1280x720 design, a 1600x900 world gives 1.25 on both axes, and a 1280x960
     * world gives scaleX 1 and scaleY 1.333, so 1.333 is used.
     */
    protected void layoutTransition(SpineAnimationEntity transitionAnimationEntity) {
        float scale = 1;
        transitionAnimationEntity.setPosition(getWidth() / 2, getHeight() / 2);
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (getWidth() > GdxConfig.designWidth) {
            scaleX = (float) getWidth() / GdxConfig.designWidth;
        }

        if (getHeight() > GdxConfig.designHeight) {
            scaleY = (float) getHeight() / GdxConfig.designHeight;
        }

        if (scaleX > scaleY) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }

        transitionAnimationEntity.setScale(scale);
    }

    /**
     * 查找退出按钮
     */
    public ButtonEntity findBackButton() {
        // Returns the same field as getBackButton, but publicly; null until createBackButton
        // builds a button.
        return backButton;
    }
    
    /**
     * 是否使用代替的路径
     */
    protected boolean useAltStaticDir() {
        return false;
    }

    @Override
    public void draw(Batch batch) {

        // Both checks use lastFpsTime, which only the FPS branch advances, so in debug builds each
        // block runs about once per second.
        if (debugInfoShown && TimeUtils.nanoTime() - lastFpsTime > 1000000000) {
            updateUserInfo();
        }

        if (GdxConfig.debugEnabled && TimeUtils.nanoTime() - lastFpsTime > 1000000000) {
            updateFps();
            lastFpsTime = TimeUtils.nanoTime();
        }

        // Text updates happen before super.draw, so new values appear in the same frame.
        super.draw(batch);
    }

    private void updateUserInfo() {
        // The type text is rewritten with the account name appended, unlike the initial typeInfo
        // built in setupDebugInfo.
        if (PluginRegistry.userPlugin.getUserId() != lastUserId) {
            userText.setText("USER:" + PluginRegistry.userPlugin.getUserId());
            accountText.setText("ACCOUNT:" + PluginRegistry.userPlugin.getAccount().getAccountName());
            typeText.setText("TYPE:" + PluginRegistry.userPlugin.getAccount().getType().getName() + "," + PluginRegistry.userPlugin.getAccount().getAccountName());
            lastUserId = PluginRegistry.userPlugin.getUserId();
        }
    }

    private void updateFps() {
        fpsText.setText("FPS:" + String.valueOf(Gdx.graphics.getFramesPerSecond()));
    }

    private void createFpsText() {
        // A black 32-size text placed 100 units left of the right edge and 40 below the top.
        fpsText = new TextEntity("", 32, Color.BLACK, FontConfig.fontDefault);
        fpsText.setPosition(getWidth() - 100, getHeight() - 40);
        getLayer().addEntity(fpsText);
    }

    private void setupDebugInfo() {

        // Built up front as finals so the asynchronous download callback and the posted runnable
        // can capture them; each is logged when logging is enabled.
        final String buildInfo = "BUILD:" + (GdxConfig.debugEnabled ? "debug" : "release");
        final String userInfo = "USER:" + PluginRegistry.userPlugin.getUserId();
        final String accountInfo = "ACCOUNT:" + PluginRegistry.userPlugin.getAccount().getAccountName();
        final String typeInfo = "TYPE:" + PluginRegistry.userPlugin.getAccount().getType().getName();
        final String channelInfo = "CHANNEL:" + GdxConfig.channel;
        final String deviceInfo = "DEVICE:" + PluginRegistry.devicePlugin.getDeviceInfo();

        if (GameConfig.loggingEnabled) {
            Gdx.app.log(TAG, buildInfo);
            Gdx.app.log(TAG, userInfo);
            Gdx.app.log(TAG, accountInfo);
            Gdx.app.log(TAG, typeInfo);
            Gdx.app.log(TAG, channelInfo);
            Gdx.app.log(TAG, deviceInfo);
        }

        if (GdxConfig.debugEnabled) {

            // Only debug builds query the payment server endpoint under ServerConfig.apiUrl.
            String url = ServerConfig.apiUrl + "/payment/server";
            PluginRegistry.downloadService.download(url, new DownloadService.DownloadResponseCallback() {

                @Override
                public void onSuccess(DownloadService.DownloadResponse response) {

                    String serverInfoString = response.getBody();

                    JsonValue serverInfoJson;
                    // An unparsable or null body ends the callback silently, so no console is
                    // built.
                    try {
                        serverInfoJson = new JsonReader().parse(serverInfoString);
                        if (serverInfoJson == null) {
                            return;
                        }
                    } catch (SerializationException e1) {
                        return;
                    }
                    String serverType = serverInfoJson.getString("serverType");
                    String serverInfo = "SERVER:" + serverType;

                    if (GameConfig.loggingEnabled) {
                        Gdx.app.log(TAG, serverInfo);
                    }

                    // The console is built only in debug mode, when the reported server type is
                    // not "PRODUCTION". It is built through postRunnable so entities are created
                    // on the rendering thread, and isDebugMode is checked again there.
                    if (isDebugMode() && !serverType.equals("PRODUCTION")) {
                        Gdx.app.postRunnable(new Runnable() {

                            @Override
                            public void run() {
                                if (isDebugMode()) {
                                    int textSize = 32;
                                    Color textColor = Color.RED;
                                    com.obmebex.gdx.text.FontConfig fontConfig = FontConfig.fontDefault;

                                    VerticalLayout debugConsole = new VerticalLayout();
                                    debugConsole.setPadding(10);
                                    debugConsole.setSpacing(1);
                                    getLayer().addEntity(debugConsole);

                                    HorizontalLayout line1 = new HorizontalLayout();
                                    debugConsole.addEntity(line1);

                                    HorizontalLayout line2 = new HorizontalLayout();
                                    line2.setSpacing(10);
                                    debugConsole.addEntity(line2);

                                    buildText = new TextEntity(buildInfo, textSize, textColor, fontConfig);
                                    buildText.setMargin(10);
                                    line1.addEntity(buildText);
                                    serverText = new TextEntity(serverInfo, textSize, textColor, fontConfig);
                                    serverText.setMargin(10);
                                    line1.addEntity(serverText);
                                    userText = new TextEntity(userInfo, textSize, textColor, fontConfig);
                                    userText.setMargin(10);
                                    line1.addEntity(userText);
                                    accountText = new TextEntity(accountInfo, textSize, textColor, fontConfig);
                                    accountText.setMargin(10);
                                    line1.addEntity(accountText);
                                    typeText = new TextEntity(typeInfo, textSize, textColor, fontConfig);
                                    typeText.setMargin(10);
                                    line1.addEntity(typeText);
                                    channelText = new TextEntity(channelInfo, textSize, textColor, fontConfig);
                                    channelText.setMargin(10);
                                    line1.addEntity(channelText);
                                    deviceText = new TextEntity(deviceInfo, textSize, textColor, fontConfig);
                                    deviceText.setMargin(10);
                                    line2.addEntity(deviceText);

                                    // Set only after every text exists, so draw's updateUserInfo
                                    // never sees null fields; seeding lastUserId avoids an
                                    // immediate rewrite.
                                    debugInfoShown = true;
                                    lastUserId = PluginRegistry.userPlugin.getUserId();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure() {
                    // A download failure only shows a toast; no console appears.
                    PluginRegistry.devicePlugin.showToast("无法连接到服务器");
                }

            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when login was disabled, so there is nothing to unsubscribe.
        if (userSubscriber != null) {
            PluginRegistry.eventManager.unsubscribe(userSubscriber);
        }
    }

    private void fetchMarketData() {
        MarketDataClient marketDataClient = new MarketDataClient();
        marketDataClient.fetch(new MarketDataClient.MarketDataCallback() {
            @Override
            public void onSuccess(List<MarketData> marketDataList) {
                // A null pick (no list, or everything filtered out) shows nothing; otherwise the
                // app entity is built on the rendering thread via postRunnable.
                final MarketData selectedMarketData = selectMarketData(marketDataList);
                if (selectedMarketData != null) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showMarketApp(selectedMarketData);
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                // A failed fetch is only logged; no entity is created.
                ExceptionHandler2.log(new Throwable("fail to fetch market data"));
            }
        });
    }

    private MarketData selectMarketData(List<MarketData> rawMarketData) {
        MarketData result = null;
        if (rawMarketData != null) {
            List<MarketData> filteredMarketData = filterMarketData(rawMarketData);
            if (!filteredMarketData.isEmpty()) {
                // One element is chosen at random from the entries that survive filtering.
                result = RandomUtils.randomElement(filteredMarketData);
            }
        }
        return result;
    }

    private List<MarketData> filterMarketData(List<MarketData> marketDataList) {
        // Works on a copy so removals do not alter the list the client passed in.
        List<MarketData> result = new ArrayList<>();
        for (MarketData marketData : marketDataList) {
            result.add(marketData);
        }

        Iterator<MarketData> iterator = result.iterator();
        while (iterator.hasNext()) {
            MarketData marketData = iterator.next();
            final String moduleName = marketData.getModuleName();
            final String androidAppId = marketData.getAndroidAppId();

            // 排除当前游戏
            if (PluginRegistry.appLauncher != null && moduleName.equals(PluginRegistry.appLauncher.getCurrentModule())) {
                iterator.remove();
                continue;
            }

            // 排除已下载的安卓应用
            if (PluginRegistry.devicePlugin != null && Gdx.app.getType() == Application.ApplicationType.Android && PluginRegistry.devicePlugin.isInstalled(androidAppId)) {
                iterator.remove();
                continue;
            }

            // 排除已购买模块
            if (PluginRegistry.userPlugin != null && PluginRegistry.iapPlugin instanceof BaseIapPlugin && PluginRegistry.userPlugin.isLoggedIn()) {
                // Purchases are checked only for a logged-in user with a BaseIapPlugin. The break
                // after remove matters, because a second iterator.remove for the same element
                // would throw IllegalStateException.
                ProductInfo[] purchasedProducts = ((BaseIapPlugin) PluginRegistry.iapPlugin).getPurchasedProducts();
                for (ProductInfo product : purchasedProducts) {
                    if (product.isPurchased() && product.getModuleName().equals(moduleName)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        return result;
    }

    private void showMarketApp(final MarketData marketData) {
        // The icon is built from the machine directory's skeleton in state 1, centered at depth
        // 1000, and stays in that state until playMarketApp switches it to 0.
        final SpineAnimationEntity homeAppEntity = new SpineAnimationEntity(radAsset.getSkeleton(radAsset.getMachineDir() + "/machine_icon.skel"));
        homeAppEntity.setState(1);
        homeAppEntity.setPosition(getWidth() / 2, getHeight() / 2);
        homeAppEntity.setDepth(1000);

        // 数据：当前 idle 次数、idle 次数上限、当前 effect 编号
        homeAppEntity.setData(new int[] { 0, RandomUtils.randomInt(3, 6), 1 });

        // Pressing plays the click animation once; release does nothing.
        homeAppEntity.setTouchHandler(new TouchHandler() {
            @Override
            public void onRelease(Entity entity, int pointer, float worldX, float worldY) {
            }

            @Override
            public void onPress(Entity entity, int pointer, float worldX, float worldY) {
                homeAppEntity.playAnimationOnce("click", false);
            }
        });

        homeAppEntity.setClickHandler((ClickHandler) new ClickRangeTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                // The store opens 0.33 s after the click.
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMarketApp(marketData);
                    }
                }, 0.33f);
            }
        });
        addChild(homeAppEntity);

        final WebSprite webSprite = new WebSprite(radAsset, marketData.getUrl(Gdx.app.getType()));
        // draw(null) is called once before polling begins on the sprite's status.
        webSprite.draw(null);

        // Polls immediately and then every 0.1 s. Each check is posted to the rendering thread,
        // and once the status code is 201 the timer cancels itself and the icon starts playing.
        marketTimer = schedule(new Runnable() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (webSprite.getStatusCode() == 201) {
                            marketTimer.cancel();
                            playMarketApp(homeAppEntity, webSprite);
                        }
                    }
                });
            }
        }, 0, 0.1f, Integer.MAX_VALUE);
    }

    private void playMarketApp(final SpineAnimationEntity homeAppEntity, final WebSprite webSprite) {
        // The loaded web sprite is bound to the "att" slot and attachment, the entity is set to
        // state 0 at 1.5x speed, and after "in" ends the idle loop takes over.
        homeAppEntity.playWithSprite("att", "att", webSprite);
        homeAppEntity.setState(0);
        homeAppEntity.setSpeed(1.5f);
        homeAppEntity.playAnimation("in", false);
        homeAppEntity.addListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(AnimationEntity entity) {
                playIdleLoop(homeAppEntity);
            }
        });
        homeAppEntity.start();
    }

    private void openMarketApp(MarketData marketData) {
        // Android uses the Android id and also passes key and secret on the "HUI" and "HUI2"
        // channels; iOS uses the iOS id; Desktop uses the Android id. A null id or any other
        // platform opens nothing.
        if (marketData == null) {
            ExceptionHandler2.log(new Throwable("market data cannot be null"));
        } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
            final String androidAppId = marketData.getAndroidAppId();
            if (androidAppId != null) {
                if (GdxConfig.channel.equals("HUI") || GdxConfig.channel.equals("HUI2")) {
                    PluginRegistry.appLauncher.openStore(androidAppId, marketData.getAppKey(), marketData.getAppSecret());
                } else {
                    PluginRegistry.appLauncher.openStore(androidAppId);
                }
            }
        } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            final String iopAppId = marketData.getIosAppId();
            if (iopAppId != null) {
                PluginRegistry.appLauncher.openStore(iopAppId);
            }
        } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            final String androidAppId = marketData.getAndroidAppId();
            if (androidAppId != null) {
                PluginRegistry.appLauncher.openStore(androidAppId);
            }
        }
    }

    /**
     * Example with data {0, 4, 1}: calls raise ints[0] from 0 to 4, each playing "idle". When
     * ints[0] reaches 4, it resets to 0, draws a new limit from randomInt(3, 6), flips effect 1 to
     * 2 and plays "effect2". Later cycles alternate effect1 and effect2.
     */
    private void playIdleLoop(final SpineAnimationEntity homeAppEntity) {
        String animationName;
        final int[] ints = (int[]) homeAppEntity.getData();
        if (ints[0] < ints[1]) {
            ints[0]++;
            animationName = "idle";
        } else {
            ints[0] = 0;
            ints[1] = RandomUtils.randomInt(3, 6);
            ints[2] = ints[2] == 1 ? 2 : 1;
            animationName = "effect" + ints[2];
        }
        homeAppEntity.playAnimation(animationName, false);
        // Each end event calls playIdleLoop again, so the loop continues for as long as the entity
        // keeps finishing animations.
        homeAppEntity.addListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(AnimationEntity entity) {
                playIdleLoop(homeAppEntity);
            }
        });
        homeAppEntity.start();
    }
}
