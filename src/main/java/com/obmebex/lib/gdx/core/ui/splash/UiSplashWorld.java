/*
 * Runs the splash screen: it centres and plays the splash Spine animation and its music on a white
 * background, and on Android it tries an automatic login from a stored account id. start runs core
 * initialization as a task, tells the game's SplashCallback that the splash is shown, then waits
 * until both the animation and the music report completion before calling onSplashFinished.
 * initialize must run before start, because start uses the entity that initialize finds.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.audio.ListenablePlayable;
import com.obmebex.gdx.audio.ManagedMusic;
import com.obmebex.gdx.audio.MusicListener;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.io.persistent.property.PersistentProperty;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.plugin.TaskPlugin;
import com.obmebex.gdx.plugin.UserPlugin;
import com.obmebex.gdx.plugin.WorldSwitcherPlugin;
import com.obmebex.gdx.tasks.StartCallback;
import com.obmebex.lib.gdx.core.init.CoreInitializer;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

public class UiSplashWorld extends JadeWorld {

    private static final String TAG = "UiSplashWorld";

    /**
     * Field initializers run after the JadeWorld constructor, so this holds whatever jadeGame the
     * superclass assigned.
     */
    public UiSplashGame game = (UiSplashGame) this.jadeGame;

    public SpineAnimationEntity splashEntity;
    /**
     * Set by the animation and music listeners and read by the wait condition; start resets both,
     * so a replay waits for fresh completions.
     */
    private boolean animationDone;
    private boolean musicDone;

    public UiSplashWorld(JadeAsset asset) {
        super(asset, GdxConfig.designWidth, GdxConfig.designHeight);
    }

    @Override
    public void initialize() {
        super.initialize();
        if (ServiceLocator.get(WorldSwitcherPlugin.class) != null) {
            ServiceLocator.get(WorldSwitcherPlugin.class).switchWorld("UiSplashWorld");
        }
        // The name matches the SPINE asset in AssetInfo; the entity is centred and given its
        // animation here, but it is only played in start.
        splashEntity = (SpineAnimationEntity) findEntity("splash");
        splashEntity.setPosition(getWidth() / 2, getHeight() / 2);
        splashEntity.prepare();
        splashEntity.setAnimation("animation");

        // 对于安卓用户,单独处理登陆状态
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            if (!PluginRegistry.user.isLoggedIn()) {
                String accountId = null;
                //region 自动登陆的逻辑
                if (PluginRegistry.primaryStorage.contains("persistent_payment_user")) {
                    PersistentProperty property = PluginRegistry.primaryStorage.get("persistent_payment_user", PersistentProperty.class);
                    if (property != null) {
                        accountId = (String) property.getValue();
                    }
                } else if (PluginRegistry.primaryStorage.contains("persistent_payment_user_v1.0")) {
                    accountId = PluginRegistry.primaryStorage.get("persistent_payment_user_v1.0", String.class);
                } else if (PluginRegistry.secondaryStorage.contains("persistent_payment_user")) {
                    PersistentProperty property = PluginRegistry.secondaryStorage.get("persistent_payment_user", PersistentProperty.class);
                    if (property != null) {
                        accountId = (String) property.getValue();
                    }
                } else if (PluginRegistry.secondaryStorage.contains("persistent_payment_user_v1.0")) {
                    accountId = PluginRegistry.secondaryStorage.get("persistent_payment_user_v1.0", String.class);
                }
                if (accountId != null) {
                    accountId = accountId.replace("\"", ""); // 删除无用的双引号
                    // 根据账号长度推断账号类型
                    String accountType = "";
                    // The type follows from the length after the quotes are stripped: 8 characters
                    // gives the first type, exactly 11 (a phone number) gives tel, and 12 or more
                    // gives the last type.
                    if (accountId.length() < 11) {
                        accountType = "namibox";
                    } else if (accountId.length() == 11) {
                        accountType = "tel";
                    } else {
                        accountType = "huawei";
                    }
                    PluginRegistry.user.login(accountId, accountType, "", new UserPlugin.LoginCallback() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            // Clears only the first key found, in the same order as the lookup, so
                            // the key that supplied the id is removed and any copy elsewhere
                            // remains.
                            if (PluginRegistry.primaryStorage.contains("persistent_payment_user")) {
                                PluginRegistry.primaryStorage.remove("persistent_payment_user");
                            } else if (PluginRegistry.primaryStorage.contains("persistent_payment_user_v1.0")) {
                                PluginRegistry.primaryStorage.remove("persistent_payment_user_v1.0");
                            } else if (PluginRegistry.secondaryStorage.contains("persistent_payment_user")) {
                                PluginRegistry.secondaryStorage.remove("persistent_payment_user");
                            } else if (PluginRegistry.secondaryStorage.contains("persistent_payment_user_v1.0")) {
                                PluginRegistry.secondaryStorage.remove("persistent_payment_user_v1.0");
                            }
                            // On Android, startup begins here only after a successful auto-login;
                            // a failure, a missing id or an already logged-in user starts nothing
                            // from this world. On iOS it starts unconditionally.
                            PluginRegistry.startup.start((StartCallback) null);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                        }
                    });
                }
                // endregion
            }
        } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            PluginRegistry.startup.start((StartCallback) null);
        }

    }

    @Override
    public void render(Batch batch) {
        // Clears to opaque white every frame before the entities draw.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);
        super.render(batch);
    }

    @Override
    public void start() {
        animationDone = false;
        musicDone = false;
        splashEntity.setAnimationListener(new AnimationListener() {

            @Override
            public void onComplete(AnimationEntity entity) {
                animationDone = true;
            }
        });
        splashEntity.play();
        ManagedMusic splashMusic = asset.getMusic("sfx_splash");
        splashMusic.setListener(new MusicListener() {
            @Override
            public void onComplete(ListenablePlayable music) {
                musicDone = true;
            }
        });
        splashMusic.play();

        // onSplashShown fires only after CoreInitializer.initialize returns, so the loading task
        // from startWithSplash starts after core initialization.
        PluginRegistry.tasks.execute(new Runnable() {

            @Override
            public void run() {
                CoreInitializer.initialize();
                if (game.getSplashCallback() != null) {
                    game.getSplashCallback().onSplashShown();
                }

                // 等待splash播放完毕
                TaskPlugin.Condition condition = new TaskPlugin.Condition() {
                    @Override
                    public boolean isSatisfied() {
                        return animationDone && musicDone;
                    }
                };
                // waitUntil gets 0.05f as its last argument; if the animation or the music never
                // completes, the condition never holds and home is never launched.
                PluginRegistry.tasks.waitUntil(condition, new Runnable() {

                    @Override
                    public void run() {
                        if (game.getSplashCallback() != null) {
                            game.getSplashCallback().onSplashFinished();
                        }
                    }
                }, 0.05f);
            }
        });
    }
}
