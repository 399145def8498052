/*
 * Draws and animates the download dialog: a board with loading and waiting images, a progress bar
 * with a numeric label and percent sign, and a cancel button. init builds these and keeps them
 * hidden in contentSet. enter shows the set and slides it in from a y of minus its height. When
 * the slide ends it fades in a dark overlay and scales the cancel button. draw paints that overlay
 * under the entities, and setProgress, called by UiDialogDownloadGame, updates the label and bar.
 */
package com.obmebex.lib.gdx.core.ui.dialog.download;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.text.FontConfig;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.tween.accessor.EntityAccessor;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.animation.motion.ElasticMotion;
import com.obmebex.gdx.animation.motion.Motion;
import com.obmebex.gdx.util.common.UsageEntry;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.ProgressBar;
import com.obmebex.lib.gdx.core.CoreFonts;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

public class UiDialogDownloadWorld extends DialogWorld {

    public static final String TAG = "UiDialogDownloadWorld";

    // 背景遮罩的目标透明度
    public static final float maxAlpha = 0.6f;
    public static final float fullAlpha = 1;
    /**
     * Also used by UiDialogDownloadAsset as the id of the extra font entry.
     */
    public static final int loadingId = 42;

    public static final FontConfig font = CoreFonts.fontCenturyGothic;

    // 内容
    public EntitySet contentSet;

    // 进度条，字
    public ProgressBar progressBar;
    public TextEntity progressText;

    // 取消按钮
    public ButtonEntity cancelButton;

    // 渐显
    public UsageEntry fadeAlpha;

    // 所属游戏类
    protected UiDialogDownloadGame game;

    public UiDialogDownloadWorld(UiDialogDownloadGame game) {
        super(game);
        this.game = game;
    }

    /**
     * 初始化实体
     */
    @Override
    public void init() {
        super.init();

        // 取消按钮
        cancelButton = (ButtonEntity) getEntity("button_cancel");
        // Starts fully transparent; enter tweens this button's scale once the slide ends.
        cancelButton.setAlpha(0);
        cancelButton.addClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                playSound("button_2");
                // Cancelling takes the same onDialogClosed path the game uses for aborted
                // downloads.
                game.onDialogClosed();
            }
        });

        // 进度条
        progressBar = new ProgressBar((getEntity("progress_position")).getX(), (getEntity("progress_position")).getY(),
                asset.getTextureRegion("progress_container"), asset.getTextureRegion("progress_bar"), null);
        // Centres the bar on the progress_position entity, after the constructor placed it at that
        // entity's x and y.
        progressBar.setCenterPosition((getEntity("progress_position")).getCenterPosition());
        progressBar.setPadding(12f);
        progressBar.setBarWidth(388); // 额外调整进度条宽度
        addEntity(progressBar);
        // 进度字
        String cg = asset.getAssetPath() + "/font.fnt";
        BitmapFont bmf = asset.getBitmapFont(cg);
        progressText = new TextEntity("00.00", bmf);
        progressText.setCenterPosition(progressBar.getCenterPosition());
        addEntity(progressText);
        // 百分号
        TextEntity labelProgressValue = new TextEntity("%", bmf);
        // Centred 20 units right of half the width of the sample text 00.00, so the sign clears a
        // label of that size; it is not moved when the text later changes.
        labelProgressValue.setCenter(progressBar.getCenterX() + progressText.getWidth() / 2f + 20, progressBar.getCenterY());
        addEntity(labelProgressValue);
        // 初始显示
        progressText.setText("- - -");

        // 组合实体
        contentSet = new EntitySet(
                getEntity("board"),
                getEntity("loading"),
                getEntity("waiting"),
                progressBar,
                progressText,
                labelProgressValue,
                cancelButton
        );
        contentSet.setVisibility(Entity.INVISIBLE);

    }

    /**
     * 显示动画
     */
    @Override
    public void enter() {
        prepare();

        // Reset to zero on each entry, so draw skips the overlay until the fade starts.
        fadeAlpha = new UsageEntry(0);

        loadSound("button_2");
        // Content is made visible again here, having been set to Entity.INVISIBLE in init.
        contentSet.setVisibility(Entity.VISIBLE);
        // 起始位置
        float startY = contentSet.getHeight() * -1;
        float endY = contentSet.getY();
        // 滑动高度
        float tweenDistance = endY - startY;
        // 位置调整
        contentSet.setY(startY);

        // 滑入动画
        Motion tween = new ElasticMotion(tweenDistance, 30f, 0.15f).setDuration(0.75f);
        BaseTween<?> item = contentSet.animate(tween);
        // With the tween engine's default trigger this runs once the slide completes.
        item.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {

                // 播放透明及取消动画
                Tween.to(fadeAlpha, FloatHolderAccessor.VALUE, 1f).target(maxAlpha).start(getTweenManager());
                Timeline parallel = Timeline.createParallel();
                parallel.push(Tween.to(cancelButton, EntityAccessor.SCALE, 0.2f).target(fullAlpha));
                parallel.start(getTweenManager());
            }
        });
    }

    /**
     * 渲染透明效果
     */
    @Override
    public void draw(Batch spriteBatch) {
        if (fadeAlpha.time > 0) {
            // The sprite batch has to be ended before ShapeRenderer draws, then begun again so
            // super.draw can use it.
            spriteBatch.end();
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            ShapeRenderer shapeRenderer = getShapeRenderer();
            {
                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                shapeRenderer.setColor(new Color(0f, 0f, 0f, fadeAlpha.time));
                shapeRenderer.rect(0, 0, getViewportWidth(), getViewportHeight());
            }
            shapeRenderer.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);
            spriteBatch.begin();
        }
        // Entities are drawn after the overlay, so they stay on top of it.
        super.draw(spriteBatch);
    }

    /**
     * 更新进度条
     *
     * @param overallProgress 百分比
     */
    public void setProgress(final float overallProgress) {
        // postRunnable defers the update to the render thread, so this can be called from another
        // thread.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                // Values at or above 1 show 100; others keep two truncated decimals.
                if (overallProgress >= 1f) {
                    progressText.setText("100");
                } else {
                    // For example, 0.12349 gives 1234, then 12.34; 0.5 gives 50.0.
                    progressText.setText(String.valueOf((int) (overallProgress * 10000) / 100f));
                }
                // Recentred because the new text can have a different width.
                progressText.setCenterPosition(progressBar.getCenterPosition());
                progressBar.animateProgress(overallProgress, 1f, 0.1f);
            }
        });

    }

}
