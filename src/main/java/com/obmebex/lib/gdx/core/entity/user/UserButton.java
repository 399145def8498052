/*
 * Login and logout button whose taps must first pass the parental-lock dialog. After the lock
 * passes, the handler checks three things in order: the network, whether accounts are enabled for
 * this platform and channel, and the login state. A logged-in user gets a confirmation and then a
 * logout call, which switches the image to the login region on success. Logged-out users and
 * disabled accounts trigger a LogPlugin message with the current game's ID, or with every module's
 * ID in the "academy" game. updateSprite picks the shown image from the two stored regions, the
 * account check and the login state.
 */
package com.obmebex.lib.gdx.core.entity.user;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.module.GameModule;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.plugin.UserPlugin;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.gdx.touch.feedback.ScaleTouchHandler;
import com.obmebex.lib.gdx.core.rad.RadWorld;
import com.obmebex.lib.gdx.core.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号登录登出按钮, 点击后需先通过家长锁
 */
public class UserButton extends SpriteEntity {

    private TextureRegion mRegionLogin;

    private TextureRegion mRegionLogout;

    private JadeWorld world;

    /**
     * @param region 登录登出共用的按钮图片
     */
    public UserButton(TextureRegion region, RadWorld world) {
        // One region is used for both states, so the image does not change on login or logout.
        this(region, region, world);
    }

    public UserButton(TextureRegion regionLogin, TextureRegion regionLogout, RadWorld world) {
        // Starts with an empty Sprite; the updateSprite call right after sets the real region.
        super(new Sprite());
        mRegionLogin = regionLogin;
        mRegionLogout = regionLogout;
        this.world = world;
        updateSprite();

        // Scale feedback and click both ignore further touches for 0.5 s.
        addTouchHandler(new ScaleTouchHandler(this, 0.8f, 0.2f).setTouchDisableDuration(0.5f));
        addTouchHandler(new ClickRangeTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                world.playSound("click_1");
                UiDialogParentalGame.getInstance().show(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Without a network connection, only the no-connection notice is
                                // shown. With accounts disabled, only the game ID is logged. The
                                // login state is consulted only after both checks pass.
                                if (!PluginRegistry.network.isConnected()) {
                                    PluginRegistry.network.showNoConnection();
                                } else if (!isAccountEnabled()) {
                                    ServiceLocator.get(LogPlugin.class).logMessage(world.getGame().getId());
                                } else {
                                    if (PluginRegistry.user.isLoggedIn()) {
                                        // 已登录->弹窗确认是否要登出
                                        UiDialogConfirmGame.getInstance().showConfirmWithOption("您正在登出账号，登出后将不能查看已购买课程", false, new Runnable() {
                                            @Override
                                            public void run() {
                                                PluginRegistry.user.logout(new UserPlugin.LogoutCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        ServiceLocator.getDefault().showToast("登出成功");
                                                        setRegion(mRegionLogin);
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable aThrowable) {
                                                        ServiceLocator.getDefault().showToast("登出失败");
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // In the academy game, every module ID is passed as one
                                        // array, so modules "a" and "b" give {"a", "b"}. Other
                                        // games pass their single ID.
                                        if (world.getGame().getId().equals("academy")) {
                                            // 课程选择界面传入所有模块 ID
                                            List<String> list = new ArrayList<String>();
                                            for (GameModule gameModule : PluginRegistry.moduleManager.getModules()) {
                                                list.add(gameModule.getId());
                                            }
                                            ServiceLocator.get(LogPlugin.class).logMessage(list.toArray(new String[]{}));
                                        } else {
                                            ServiceLocator.get(LogPlugin.class).logMessage(world.getGame().getId());
                                        }
                                    }
                                }
                            }
                        }
                );
            }
        }.setTouchDisableDuration(0.5f));
    }

    /**
     * 换走登录登出按钮图片
     */
    public void setRegions(TextureRegion regionRestore, TextureRegion regionLogin, TextureRegion regionLogout) {
        // 判断渠道类型
        if (isAccountEnabled()) {
            // Accounts enabled: separate login and logout images are stored. Neither setRegions
            // overload calls setRegion, so the new images appear only after the next updateSprite
            // call.
            mRegionLogin = regionLogin;
            mRegionLogout = regionLogout;
        } else {
            // Accounts disabled: both states get the restore image, so updateSprite shows it
            // whatever the login state.
            mRegionLogin = regionRestore;
            mRegionLogout = regionRestore;
        }
    }

    public void setRegions(TextureRegion regionLogin, TextureRegion regionLogout) {
        // 判断渠道类型
        if (isAccountEnabled()) {
            // When accounts are disabled, this overload ignores the new images and keeps the
            // previous ones.
            mRegionLogin = regionLogin;
            mRegionLogout = regionLogout;
        }
    }

    /**
     * Must be called again after a region or login-state change for the image to follow. With
     * accounts disabled it shows the login region.
     */
    public void updateSprite() {
        // 判断渠道类型
        if (isAccountEnabled()) {
            if (PluginRegistry.user.isLoggedIn()) {
                setRegion(mRegionLogout);
            } else {
                setRegion(mRegionLogin);
            }
        } else {
            setRegion(mRegionLogin);
        }
    }

    /**
     * 是否启用了账号系统
     *
     * @return 是否启用
     */
    private boolean isAccountEnabled() {
        // Enabled on Android unless the channel is "NAX", disabled on iOS, and enabled on every
        // other platform. For example, iOS gives false, Android with channel "NAX" gives false,
        // and desktop gives true.
        boolean result = false;
        // 判断渠道类型
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            if (!GdxConfig.channel.equals("NAX")) {
                result = true;
            }
        } else if (Gdx.app.getType() != Application.ApplicationType.iOS) {
            result = true;
        }
        return result;
    }

}
