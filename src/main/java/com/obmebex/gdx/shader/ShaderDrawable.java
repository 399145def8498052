/*
 * Draws one textured quad through a custom GLSL program, feeding it the elapsed time, the actor's
 * position and size, a zoom factor and the batch colour as uniforms. The constructor compiles the
 * vertex and fragment sources and throws if compilation fails. The second constructor takes the
 * texture and vertex source from GameAssets and passes its fragment argument straight through as
 * shader source, not as a path. Time advances only through seek, which adds each tick to a running
 * total that applyUniforms later sends. draw must be called while the batch is begun, and it
 * leaves the batch begun with its default shader back in place. The Actor playback methods are
 * empty stubs that do nothing or return zero or false.
 */
package com.obmebex.gdx.shader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.obmebex.gdx.actor.Actor;
import com.obmebex.gdx.actor.base.BaseActor;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.game.GameAssets;

/**
 * 超级简单的Shader使用
 */
public class ShaderDrawable extends BaseActor implements Disposable, Actor {

    final static String TAG = "ShaderDrawable";

    /** Shader参数，当前时间点——seek的累加 */
    public final static String UNIFORM_TIME = "u_time";
    /** Entity的位置 */
    public final static String UNIFORM_ENTITY_POSITION = "u_entity_position";
    /** Entity的尺寸 */
    public final static String UNIFORM_ENTITY_SIZE = "u_entity_size";
    /** 摄像机缩放 */
    public final static String UNIFORM_ZOOM = "u_zoom";
    /** 如果有需要可以传一个默认颜色过去 */
    public final static String UNIFORM_COLOR = "u_color";

    /** 内部默认的vertex shader */
    public final static String DEFAULT_VERTEX_SHADER = "shader/default.vert";

    /**
     * Running sum of every tick passed to seek; nothing here resets it, and it is sent as u_time.
     */
    protected float elapsedTime;

    protected Texture texture;
    protected ShaderProgram shader;
    /**
     * Multiplier sent as u_zoom; it starts at 1 and changes only through setZoom.
     */
    protected float zoom;

    public ShaderDrawable(Texture texture, String vertex, String fragment) {
        this.zoom = 1f;

        this.texture = texture;

        // pedantic is a static libGDX flag, so this affects every ShaderProgram built afterwards;
        // with it off, setting a uniform the program does not declare is skipped instead of
        // throwing, which lets applyUniforms set all five names whatever the fragment shader uses.
        ShaderProgram.pedantic = false;
        shader = new ShaderProgram(vertex, fragment);
        // A failed compile throws with the compiler log, so construction fails instead of
        // producing an object with an unusable program.
        if (!shader.isCompiled()) {
            throw new GdxRuntimeException(shader.getLog());
        }

        // A successful compile can still leave warnings in the log; they are printed only when
        // SHADER_LOG is set and the log is non-empty.
        if (GameConfig.SHADER_LOG) {
            String log = shader.getLog();
            if (log != null && log.length() != 0) {
                Gdx.app.log(TAG, "shader Log: " + log);
            }
        }
    }

    public ShaderDrawable(GameAssets theme, String fragmentShader) {
        this(theme.getDefaultTexture(), theme.readText(DEFAULT_VERTEX_SHADER), fragmentShader);
    }

    @Override
    public void dispose() {
        shader.dispose();
    }

    @Override
    public void draw(Batch batch) {
        if (shader != null) {
            // Ending flushes sprites already queued under the previous shader, so the switch
            // applies only to this quad; begin then binds the new program, which has to happen
            // before its uniforms can be set.
            batch.end();
            batch.setShader(shader);
            batch.begin();
            applyUniforms(batch);
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
            // Ending again flushes the quad while its uniforms are in place; setShader(null)
            // restores the batch default, and the final begin returns the batch to the begun state
            // the caller expects.
            batch.end();
            batch.setShader(null);
            batch.begin();
        }
    }

    @Override
    public void seek(float tick) {
        // For example, three ticks of 0.016 leave elapsedTime at 0.048 for the next draw.
        elapsedTime += tick;

        if (GameConfig.DEBUG && GameConfig.VERBOSE) {
            Gdx.app.log(TAG, "change shader, time passed:" + elapsedTime + ", delta time:" + tick);
        }
    }

    /**
     * Runs while the program is bound; position and size go out as vec2 pairs, and the colour is
     * the batch tint as it stands at draw time.
     */
    protected void applyUniforms(Batch batch) {
        shader.setUniformf(UNIFORM_TIME, elapsedTime);
        shader.setUniformf(UNIFORM_ENTITY_POSITION, getX(), getY());
        shader.setUniformf(UNIFORM_ENTITY_SIZE, getWidth(), getHeight());
        shader.setUniformf(UNIFORM_ZOOM, zoom);
        shader.setUniformf(UNIFORM_COLOR, batch.getColor());
    }

    public void setZoom(float z) {
        this.zoom = z;
    }

    public float getZoom() {
        return zoom;
    }

    // ----------------
    // 以下为Actor接口，不使用
    // ----------------

    @Override
    public void reset() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean advance(float delta) {
        return false;
    }

    @Override
    public void start() {

    }

    @Override
    public float getTime() {
        return 0;
    }

    @Override
    public void setTimeScale(float timeScale) {

    }

    @Override
    public float getDuration() {
        return 0;
    }

    @Override
    public float getTimeScale() {
        return 0;
    }

    @Override
    public void setDuration(float duration) {

    }

    @Override
    public float getSpeed() {
        return 0;
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public int getFrame() {
        return 0;
    }

    @Override
    public void setIndex(int index) {

    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void setLoop(boolean loop) {

    }
}
