/*
 * Builds and animates the login dialog: a frame, an optional title, id and password labels with
 * text fields, a confirm button and a close button. All of them are gathered in entitySet so they
 * move as one. enter bounces the set in from a start y of minus its height while the background
 * fades to 0.8. Confirm reads both fields and passes them to the game's LoginCallback; close, if
 * the game is cancelable, closes the dialog and then calls onCancel.
 */
package com.obmebex.lib.gdx.core.ui.dialog.login;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.touch.feedback.ScaleTouchHandler;
import com.obmebex.gdx.touch.feedback.SoundTouchHandler;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.gdx.util.tween.effect.BounceTween;
import com.obmebex.gdx.v.c.tween.PositionEffect;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.TextFieldEntity;
import com.obmebex.lib.gdx.core.CoreFonts;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

public class UiDialogLoginWorld extends DialogWorld {

    public static final String TAG = "UiDialogLoginWorld";

    // 目标透明度
    public static final float targetAlpha = 0.8f;
    // 播放时间
    public static final float animDuration = 0.75f;
    public static final float hideDelay = 0.25f;

    // 实体集合
    private EntitySet entitySet;

    private TextFieldEntity idField;
    private TextFieldEntity passwordField;

    private String defaultId = "demouser";
    private String defaultPassword = "demouser";

    /**
     * Set from the inherited dialogGame when field initializers run, after the DialogWorld
     * constructor; the cast requires the game to be a UiDialogLoginGame.
     */
    private UiDialogLoginGame game = (UiDialogLoginGame) dialogGame;

    public UiDialogLoginWorld(DialogAsset dialogAsset) {
        // Sized to the configured design width and height.
        super(dialogAsset, GdxConfig.designWidth, GdxConfig.designHeight);
    }

    /**
     * 初始创建实体
     */
    @Override
    public void init() {
        // The frame starts entitySet, which the helper calls below then extend, so it must be
        // built before them.
        super.init();

        // 加入面板
        entitySet = new EntitySet(getEntity("frame"));
        // 加入标题
        createLabelsAndFields();
        // 加入确认按钮
        createConfirmButton();
        // 初始化关闭按钮
        initCloseButton(game.isCancelable());
    }

    /**
     * 开启显示动画
     */
    @Override
    public void enter() {
        super.enter();

        // The background starts fully clear and is tweened up together with the bounce, both
        // lasting animDuration.
        setBackgroundAlpha(0);
        // Bounces from the current x and a y of minus the set's height to where init laid it out;
        // the callback does nothing.
        new BounceTween(entitySet).setStart(
                entitySet.getX(), -entitySet.getHeight()
        ).setTarget(
                entitySet.getX(), entitySet.getY()
        ).setDuration(animDuration).setCallback(new EffectCallback() {
            @Override
            public void onEffectEvent(int i, BaseTween<?> baseTween) {

            }
        }).start();

        // 渐显在开始时启动
        Tween.to(backgroundAlpha, FloatHolderAccessor.VALUE, animDuration).target(targetAlpha).start(getTweenManager());

    }

    /**
     * Null until init runs.
     */
    public TextFieldEntity getIdField() {
        return idField;
    }

    public TextFieldEntity getPasswordField() {
        return passwordField;
    }

    /**
     * 创建确认按钮
     */
    private void createConfirmButton() {
        // 创建按钮
        ButtonEntity btnConfirm = new ButtonEntity(asset.getTextureRegion("confirm"), asset.getTextureRegion("confirm_hot"));
        btnConfirm.setDimValue(0.2f);
        btnConfirm.setTouchUpDuration(0.2f);
        // Centres the button on the pos_confirm entity's position, not on that entity's centre.
        btnConfirm.setCenterPosition(getEntity("pos_confirm").getPosition());
        btnConfirm.addTouchHandler(new SoundTouchHandler(null, asset.getSound("click")));
        btnConfirm.addClickListener(new ClickListener() {
            @Override
            public void onClick(final Entity entity) {
                // Submission runs 0.1 seconds after the click rather than inside the listener.
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submit();
                    }
                }, 0.1f);
            }
        });
        // Added both to the world and to entitySet so it moves with the bounce.
        addEntity(btnConfirm);
        // 加入
        entitySet.addEntity(btnConfirm);
    }

    /**
     * 创建标签和输入框
     */
    private void createLabelsAndFields() {
        // 标题
        if (game.getTitle() != null) {
            // The label_title coordinates are used as the title's centre, while the id and
            // password labels below align their left edge to x.
            TextEntity lblTitle = new TextEntity(game.getTitle(), 32, Color.BLACK, CoreFonts.fontSourceHanRegular);
            lblTitle.setCenterX(getEntity("label_title").getX());
            lblTitle.setCenterY(getEntity("label_title").getY());
            addEntity(lblTitle);
            // 加入组合
            entitySet.addEntity(lblTitle);
        }

        // id标题
        TextEntity lblId = new TextEntity("用户名", 32, Color.BLACK, CoreFonts.fontSourceHanRegular);
        lblId.setX(getEntity("label_id").getX());
        lblId.setCenterY(getEntity("label_id").getY());
        addEntity(lblId);

        // password标题
        TextEntity lblPassword = new TextEntity("密码", 32, Color.BLACK, CoreFonts.fontSourceHanRegular);
        lblPassword.setX(getEntity("label_password").getX());
        lblPassword.setCenterY(getEntity("label_password").getY());
        addEntity(lblPassword);

        // 创建id文本输入框
        idField = new TextFieldEntity("", 32, Color.BLACK, CoreFonts.fontSourceSans);
        idField.setPadding(20f);
        idField.setFieldWidth(350);
        idField.setX(getEntity("field_id").getX());
        idField.setCenterY(getEntity("field_id").getY());
        addEntity(idField);

        // 密码输入框
        passwordField = new TextFieldEntity("", 32, Color.BLACK, CoreFonts.fontSourceSans);
        passwordField.setPadding(20f);
        passwordField.setFieldWidth(350);
        passwordField.setX(getEntity("field_password").getX());
        passwordField.setCenterY(getEntity("field_password").getY());
        addEntity(passwordField);

        // 加入组合
        entitySet.addEntities(new Entity[]{lblId, lblPassword, idField, passwordField});
    }


    /**
     * 初始化关闭按钮
     */
    private void initCloseButton(boolean isCancelable) {
        SpriteEntity btnClose = (SpriteEntity) getEntity("close");
        // When not cancelable, the close image is hidden with no handlers, yet it still joins
        // entitySet.
        if (isCancelable) {
            btnClose.addTouchHandler(new SoundTouchHandler(null, asset.getSound("click")));
            btnClose.addTouchHandler(new ScaleTouchHandler(btnClose, 0.8f, 0.2f));
            btnClose.addClickListener(new ClickListener() {
                @Override
                public void onClick(Entity entity) {
                    cancel();
                }
            });
        } else {
            btnClose.setVisibility(Entity.INVISIBLE);
        }

        // 加入列表
        entitySet.addEntity(btnClose);
    }

    /**
     * Reads the fields at call time and leaves the dialog open; with no callback the input goes
     * nowhere.
     */
    private void submit() {
        String userId = idField.getText();
        String userPassword = passwordField.getText();

        if (game.getCallback() != null) {
            game.getCallback().onConfirm(userId, userPassword);
        }
    }

    private void cancel() {
        // The dialog is closed before onCancel runs.
        game.onDialogClosed();
        if (game.getCallback() != null) {
            game.getCallback().onCancel();
        }
    }

}
