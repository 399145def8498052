/*
 * Screen that drives one GameWorld: each render updates the world by delta and draws it with a
 * lazily created SpriteBatch. beginShape and finish let world code switch to the world's
 * ShapeRenderer mid-draw, ending the batch and restarting it afterwards. The shapeStarted and
 * batchInterrupted flags carry that state between the two calls.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * 显示一个世界的界面：每帧更新世界并用批处理绘制
 */
public class GameScreen implements Screen {

    private final GameWorld world;

    private Batch batch;

    private boolean shapeStarted;

    private boolean batchInterrupted;

    public GameScreen(GameWorld world) {
        this.world = world;
        // Constructing a screen binds it to the world, replacing any screen the world pointed to
        // before.
        world.setScreen(this);
    }

    /**
     * @return 本界面显示的世界
     */
    public GameWorld getGame() {
        return world;
    }

    public Batch getBatch() {
        if (batch == null) {
            batch = new SpriteBatch();
        }
        return batch;
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        world.update(delta);
        world.render(getBatch());
    }

    /**
     * 在批处理绘制过程中开始绘制形状：暂停批处理并开始形状绘制
     */
    public ShapeRenderer beginShape(ShapeRenderer.ShapeType shapeType) {
        ShapeRenderer shapeRenderer = world.getShapeRenderer();
        // A shape pass still open from an earlier beginShape is closed first, so two begins in a
        // row never nest; the batch is ended only if it was drawing, and finish restarts it only
        // in that case.
        finish();
        batchInterrupted = getBatch().isDrawing();
        if (batchInterrupted) {
            getBatch().end();
        }
        shapeRenderer.setProjectionMatrix(world.getCamera().combined);
        shapeRenderer.begin(shapeType);
        shapeStarted = true;
        return shapeRenderer;
    }

    /**
     * 结束形状绘制，恢复批处理
     */
    public void endShape() {
        finish();
    }

    public ShapeRenderer getShapeRenderer(ShapeRenderer.ShapeType shapeType) {
        return beginShape(shapeType);
    }

    /**
     * 结束形状绘制，恢复被打断的批处理
     */
    public void finish() {
        if (shapeStarted) {
            world.getShapeRenderer().end();
            shapeStarted = false;
            if (batchInterrupted) {
                getBatch().begin();
                batchInterrupted = false;
            }
        }
    }

    /**
     * 从外部界面（如支付）返回
     */
    public void onResume() {
        resume();
    }

    @Override
    public void resize(int width, int height) {
        world.resize(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Nulled so a later getBatch builds a new batch instead of returning a disposed one.
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
    }
}
