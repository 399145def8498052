/*
 * Texture subclass that counts its instances in LifecycleRegistry.textureCount. Each constructor
 * increments the count after the superclass has built the texture, and dispose decrements it once.
 * The disposed flag turns repeated dispose calls into no-ops, so each instance is subtracted at
 * most once.
 */
package com.obmebex.gdx.graphicsutil;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.obmebex.gdx.lifecycle.LifecycleRegistry;

/**
 * 支持跟踪销毁的Texture
 */
public class TrackedTexture extends Texture {

    /**
     * Set only after super.dispose() returns; if that call throws, the flag stays false and the
     * count is not decremented.
     */
    private boolean disposed;

    public TrackedTexture(String internalPath) {
        // The count rises after super returns, so a constructor that throws leaves the count
        // unchanged.
        super(internalPath);

        LifecycleRegistry.textureCount++;
    }

    public TrackedTexture(FileHandle file) {
        super(file);

        LifecycleRegistry.textureCount++;
    }

    public TrackedTexture(FileHandle file, boolean useMipMaps) {
        super(file, useMipMaps);

        LifecycleRegistry.textureCount++;
    }

    public TrackedTexture(FileHandle file, Pixmap.Format format, boolean useMipMaps) {
        super(file, format, useMipMaps);

        LifecycleRegistry.textureCount++;
    }

    public TrackedTexture(Pixmap pixmap) {
        super(pixmap);

        LifecycleRegistry.textureCount++;
    }

    public TrackedTexture(Pixmap pixmap, boolean useMipMaps) {
        super(pixmap, useMipMaps);

        LifecycleRegistry.textureCount++;
    }

    public TrackedTexture(Pixmap pixmap, Pixmap.Format format, boolean useMipMaps) {
        super(pixmap, format, useMipMaps);

        LifecycleRegistry.textureCount++;
    }

    public TrackedTexture(int width, int height, Pixmap.Format format) {
        super(width, height, format);

        LifecycleRegistry.textureCount++;
    }

    public TrackedTexture(TextureData data) {
        super(data);

        LifecycleRegistry.textureCount++;
    }

    /**
     * Protected so that subclasses wrapping an existing GL handle are counted too.
     */
    protected TrackedTexture(int glTarget, int glHandle, TextureData data) {
        super(glTarget, glHandle, data);

        LifecycleRegistry.textureCount++;
    }

    @Override
    public void dispose() {
        // dispose可能被多次调用，只释放一次
        if (!disposed) {
            super.dispose();

            disposed = true;

            LifecycleRegistry.textureCount--;
        }
    }
}
