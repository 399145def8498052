/*
 * Reads libGDX Pixmaps from the screen, from an entity redrawn off-screen, or from a texture or
 * texture region, and transforms Pixmaps by flipping rows, premultiplying alpha, scaling and
 * centering. captureEntity and the shorter captureEntityRegion overload fill in the whole entity
 * bounds and flipY=true, then pass to the seven-argument captureEntityRegion. regionToPixmap gets
 * the full texture through textureToPixmap and copies the region out of it. The capture and
 * transform methods allocate the Pixmap they return, and the caller then owns it.
 */
package com.obmebex.gdx.graphicsutil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.game.GameScreen;

public class PixmapUtils {

    /**
     * Truncates the float coordinates toward zero, so (3.9, 2.1) reads pixel (3, 2).
     */
    public static int getPixel(Pixmap pixmap, float x, float y) {
        return pixmap.getPixel((int) x, (int) y);
    }

    /**
     * Projects both world corners to screen space and reads that screen area from the currently
     * bound frame buffer; min and abs let the projected corners come out in either order.
     */
    public static Pixmap captureScreenRegion(GameScreen screen, float x, float y, float width, float height) {
        Vector2 screenPosition = ProjectionUtil.projectWorld(screen.getGame(), new Vector2(x, y));
        Vector2 screenEnd = ProjectionUtil.projectWorld(screen.getGame(), new Vector2(x + width, y + height));

        int xOnScreen = (int) Math.min(screenPosition.x, screenEnd.x);
        // projectWorld gives y down from the top; the frame buffer counts rows up from the bottom.
        int yOnScreen = (int) (Gdx.graphics.getHeight() - Math.max(screenPosition.y, screenEnd.y));
        int widthOnScreen = (int) Math.abs(screenEnd.x - screenPosition.x);
        int heightOnScreen = (int) Math.abs(screenEnd.y - screenPosition.y);

        // These bytes are read with flipping on, so their rows run top-down; the Pixmap read next
        // gives the matching size and format and is then overwritten with these flipped bytes.
        byte[] pixels = ScreenUtils.getFrameBufferPixels(xOnScreen, yOnScreen, widthOnScreen, heightOnScreen, true);
        Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(xOnScreen, yOnScreen, widthOnScreen, heightOnScreen);
        BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);

        return pixmap;
    }

    public static Pixmap captureEntity(Entity entity, GameScreen screen) {
        return captureEntity(entity, screen, true);
    }

    public static Pixmap captureEntity(Entity entity, GameScreen screen, boolean flipY) {
        return captureEntityRegion(entity, screen, entity.getX(), entity.getY(), entity.getWidth(),
                entity.getHeight(), flipY);
    }

    public static Pixmap captureEntityRegion(Entity entity, GameScreen screen, float x, float y,
                                             float width, float height) {
        return captureEntityRegion(entity, screen, x, y, width, height, true);
    }

    /**
     * Redraws the entity into a transparent off-screen buffer the size of the game, so the capture
     * holds only the entity and not the rest of the screen. Edges are clamped to [0, game width]
     * and [0, game height] before reading, so a rectangle wholly outside gives a zero-size read.
     */
    public static Pixmap captureEntityRegion(Entity entity, GameScreen screen, float x, float y,
                                             float width, float height, boolean flipY) {
        FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, screen.getGame().getWidth(),
                screen.getGame().getHeight(), false);

        // Everything up to the pixel read must happen while this buffer is bound, because both the
        // drawing and ScreenUtils act on the bound frame buffer.
        frameBuffer.begin();

        // clear frame buffer
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        // Alpha 0 in the clear colour keeps pixels outside the entity transparent in the result.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // draw entity into the frame buffer
        Batch batch = screen.getBatch();
        batch.begin();
        // An EntitySet is drawn by drawing each of its member entities, in list order, into the
        // same batch.
        if (entity instanceof EntitySet) {
            for (int i = 0; i < ((EntitySet) entity).getEntities().size(); i++) {
                ((EntitySet) entity).getEntities().get(i).draw(batch);
            }
        } else {
            entity.draw(batch);
        }
        batch.end();

        // Each edge is clamped on its own; with game width 800, x = -20 and width 100, x1 is 0 and
        // x2 is 80, so only 80 columns are read.
        int x1;
        if (x < 0) {
            x1 = 0;
        } else if (x > screen.getGame().getWidth()) {
            x1 = screen.getGame().getWidth();
        } else {
            x1 = (int) x;
        }
        int x2;
        if (x + width < 0) {
            x2 = 0;
        } else if (x + width > screen.getGame().getWidth()) {
            x2 = screen.getGame().getWidth();
        } else {
            x2 = (int) (x + width);
        }

        int y1;
        if (y < 0) {
            y1 = 0;
        } else if (y > screen.getGame().getHeight()) {
            y1 = screen.getGame().getHeight();
        } else {
            y1 = (int) y;
        }
        int y2;
        if (y + height < 0) {
            y2 = 0;
        } else if (y + height > screen.getGame().getHeight()) {
            y2 = screen.getGame().getHeight();
        } else {
            y2 = (int) (y + height);
        }


        // Frame buffer rows count up from the bottom, so the read starts at height - y2; with
        // buffer height 600, y = 100 and height 50 it covers rows 450 to 499.
        Pixmap pixmapYUp = ScreenUtils.getFrameBufferPixmap(x1, frameBuffer.getHeight() - y2, x2 - x1, y2 - y1);

        // The pixels are already copied into a Pixmap, so the buffer can be unbound and released
        // before any flipping.
        frameBuffer.end();
        frameBuffer.dispose();

        Pixmap pixmap;

        // The read gives rows bottom-up; flipping makes row 0 the top row, and the unflipped
        // intermediate is disposed because only the copy is returned.
        if (flipY) {
            pixmap = flipY(pixmapYUp);
            pixmapYUp.dispose();
        } else {
            pixmap = pixmapYUp;
        }

        return pixmap;
    }

    /**
     * Copies one row per pass into a new Pixmap of the same size and format; with height 4,
     * destination row 0 takes source row 3. The input is left as it is and is not disposed.
     */
    public static Pixmap flipY(Pixmap pixmap) {
        int width = pixmap.getWidth();
        int height = pixmap.getHeight();

        Pixmap flipped = new Pixmap(width, height, pixmap.getFormat());

        for (int y = 0; y < height; y++) {
            flipped.drawPixmap(pixmap, 0, y, 0, height - 1 - y, width, 1);
        }

        return flipped;
    }

    /**
     * Scales each pixel's red, green and blue by its alpha into a new Pixmap, so RGBA (1, 0.5, 0,
     * 0.5) becomes (0.5, 0.25, 0, 0.5); alpha is unchanged.
     */
    public static Pixmap premultiply(Pixmap pixmap) {
        int width = pixmap.getWidth();
        int height = pixmap.getHeight();

        Pixmap premultiplied = new Pixmap(width, height, pixmap.getFormat());
        Color color = new Color();

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                color.set(pixmap.getPixel(x, y));

                color.r *= color.a;
                color.g *= color.a;
                color.b *= color.a;

                premultiplied.drawPixel(x, y, Color.rgba8888(color));
            }
        }

        return premultiplied;
    }

    /**
     * Stretches the whole source onto a new RGBA8888 Pixmap of the truncated target size, scaling
     * each axis independently.
     */
    public static Pixmap resize(Pixmap pixmap, float width, float height) {
        Pixmap resized = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA8888);
        resized.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, (int) width, (int) height);

        return resized;
    }

    public static Pixmap center(Pixmap pixmap, float width, float height) {
        Pixmap newPixmap = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA8888);
        // Offsets are truncated, then halved with integer division: a 40-wide source on a 100-wide
        // canvas lands at x = 30, and a source larger than the canvas gets a negative offset, so
        // its edges are cut off.
        newPixmap.drawPixmap(pixmap, (int) (width - pixmap.getWidth()) / 2, (int) (height - pixmap.getHeight()) / 2);
        return newPixmap;
    }

    /**
     * Texture data must be prepared before consumePixmap can be called, so it is prepared here
     * first when needed.
     */
    public static Pixmap textureToPixmap(Texture texture) {
        if (!texture.getTextureData().isPrepared()) {
            texture.getTextureData().prepare();
        }
        return texture.getTextureData().consumePixmap();
    }

    public static Pixmap regionToPixmap(TextureRegion textureRegion, boolean flipY) {
        int regionWidth = textureRegion.getRegionWidth();
        int regionHeight = textureRegion.getRegionHeight();

        int regionX = textureRegion.getRegionX();
        // The copied rows start regionHeight above getRegionY(); with regionY 64 and height 32,
        // texture rows 32 to 63 are copied.
        int regionY = textureRegion.getRegionY() - regionHeight;

        Pixmap regionPixmap = new Pixmap(regionWidth, regionHeight, Pixmap.Format.RGBA8888);
        Pixmap texturePixmap = textureToPixmap(textureRegion.getTexture());

        if (!flipY) {
            regionPixmap.drawPixmap(texturePixmap, regionX, regionY, regionWidth, regionHeight, 0, 0, regionWidth, regionHeight);
        } else {
            // When flipping, rows are copied one at a time: source row regionY + y goes to
            // destination row regionHeight - 1 - y.
            for (int y = 0; y < regionHeight; y++) {
                regionPixmap.drawPixmap(texturePixmap, regionX, regionY + y, regionWidth, 1, 0, regionHeight - 1 - y,
                        regionWidth, 1);
            }
        }
        // Only the region copy is returned; the Pixmap of the full texture is disposed here.
        texturePixmap.dispose();

        return regionPixmap;
    }
}
