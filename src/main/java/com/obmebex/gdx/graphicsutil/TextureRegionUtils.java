/*
 * Reads, draws and derives texture regions. Pixel lookups go through a static cache that holds one
 * unflipped Pixmap per region key, built by PixmapUtils.regionToPixmap on first use and reused
 * after that. drawPartial and subRegion shift the source y by the region height and flip
 * vertically. The deprecated tile methods repeat a region across a rectangle from an anchor
 * offset, and premultipliedCopy makes a region backed by a premultiplied copy of its texture.
 */
package com.obmebex.gdx.graphicsutil;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

public class TextureRegionUtils {

	/** 避免重复创建新的Pixmap对象所使用的缓存 */
	public static HashMap<TextureRegion, Pixmap> pixmapCache = new HashMap<TextureRegion, Pixmap>();

	/**
	 * A miss builds the Pixmap once and stores it, so later calls with the same key return the
	 * same shared Pixmap, which callers should not dispose.
	 */
	public static Pixmap getPixmap(TextureRegion sprite) {

		Pixmap pixmap;

		if (!pixmapCache.containsKey(sprite)) {
			pixmap = PixmapUtils.regionToPixmap(sprite, false);
			pixmapCache.put(sprite, pixmap);
		} else {
			pixmap = pixmapCache.get(sprite);
		}

		return pixmap;
	}

	/**
	 * Coordinates are truncated toward zero and are relative to the region's own Pixmap, not to
	 * the whole texture.
	 */
	public static int getPixel(TextureRegion sprite, float x, float y) {
		Pixmap pixmap = getPixmap(sprite);
		return pixmap.getPixel((int) x, (int) y);
	}

	/**
	 * 兼容默认的Entity坐标系
	 */
	public static void drawPartial(Batch batch, TextureRegion region, Rectangle paritialRegionRect,
			Rectangle destinationRect) {

		// Draws a sub-rectangle of the region, given relative to the region, stretched into the
		// destination rectangle; all rectangle values are truncated to ints.
		final Texture texture = region.getTexture();

		int destX = (int)destinationRect.x;
		int destY = (int)destinationRect.y;
		int destWidth = (int)destinationRect.width;
		int destHeight = (int)destinationRect.height;
		
		int srcX = (int)paritialRegionRect.x + region.getRegionX();
		// Source y is the region's y moved up by its height, as in regionToPixmap, plus the
		// partial offset; regionY 64, height 32 and partial y 8 give srcY 40.
		int srcY = region.getRegionY() - region.getRegionHeight() + (int)paritialRegionRect.y;
		int srcWidth = (int)paritialRegionRect.width;
		int srcHeight = (int)paritialRegionRect.height;
		boolean flipX = false;
		boolean flipY = true;
		batch.draw(texture, destX, destY, destWidth, destHeight, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
	}

	/**
	 * 不修改原始数据，会创建一个新的TextureRegion
	 */
	public static TextureRegion subRegion(TextureRegion region, float x, float y, float width, float height) {
		// Offsets are relative to the given region, with y moved up by the region height in the
		// same way as in drawPartial.
		TextureRegion partial = new TextureRegion(region, (int) x, (int) y - region.getRegionHeight(), (int) width, (int) height);
		// Flips only when the new region is not already flipped, so the returned region is always
		// flipped in y.
		if (!partial.isFlipY()) {
			partial.flip(false, true);
		}
		return partial;
	}

	public static TextureRegion subRegion(TextureRegion region, Rectangle partialRegionRect) {
		return subRegion(region, partialRegionRect.x, partialRegionRect.y, partialRegionRect.width,
				partialRegionRect.height);
	}

	/**
	 * 沿x轴重复单个贴图
	 * 
	 * @param anchorX
	 *            x轴上的偏移量
	 */
	@Deprecated
	public static void tileHorizontally(Batch batch, TextureRegion region, Rectangle area, float anchorX) {
		float regionWidth = region.getRegionWidth();
		// The anchor is reduced modulo the region width and moved to zero or below, so the first
		// tile starts at or left of area.x; width 32 and anchor 10 give -22, then tiles at -22,
		// 10, 42 and so on while less than area.width.
		float marker = anchorX % regionWidth;
		if (marker > 0) {
			marker -= regionWidth;
		}

		while (marker < area.width) {
			batch.draw(region, area.x + marker, area.y, regionWidth, area.height);
			marker += regionWidth;
		}
	}

	/**
	 * 沿y轴重复单个贴图
	 * 
	 * @param anchorY
	 *            y轴上的偏移量
	 */
	@Deprecated
	public static void tileVertically(Batch batch, TextureRegion region, Rectangle area, float anchorY) {
		float regionHeight = region.getRegionHeight();
		// A negative remainder, such as -10 for anchor -10, is kept as it is, because only
		// positive values are shifted.
		float marker = anchorY % regionHeight;
		if (marker > 0) {
			marker -= regionHeight;
		}

		while (marker < area.height) {
			batch.draw(region, area.x, area.y + marker, area.width, regionHeight);
			marker += regionHeight;
		}
	}

	/**
	 * 沿x轴和y轴重复单个贴图
	 * 
	 * @param anchor
	 *            使用{@code anchor.x}和{@code anchor.y}来添加偏移量
	 */
	@Deprecated
	public static void tile(Batch batch, TextureRegion region, Rectangle area, Vector2 anchor) {
		float regionWidth = region.getRegionWidth();
		float regionHeight = region.getRegionHeight();

		// The caller's anchor vector is changed in place to the reduced offset.
		anchor.x %= regionWidth;
		anchor.y %= regionHeight;
		if (anchor.x > 0) {
			anchor.x -= regionWidth;
		}
		if (anchor.y > 0) {
			anchor.y -= regionHeight;
		}

		// Each row restarts at anchor.x, so columns stay aligned; tiles are drawn at the region's
		// own size and are not stretched.
		Vector2 marker = anchor.cpy();

		while (marker.y < area.height) {
			while (marker.x < area.width) {
				batch.draw(region, area.x + marker.x, area.y + marker.y);
				marker.x += regionWidth;
			}

			marker.y += regionHeight;
			marker.x = anchor.x;
		}
	}

	/**
	 * Premultiplies the region's whole texture into a new texture; the returned region keeps the
	 * source region's coordinates and flip but points at the new texture.
	 */
	public static TextureRegion premultipliedCopy(TextureRegion region) {
		Texture texture = region.getTexture();

		if (!texture.getTextureData().isPrepared()) {
			texture.getTextureData().prepare();
		}
		Pixmap pixmap = texture.getTextureData().consumePixmap();
		Pixmap newPixmap = PixmapUtils.premultiply(pixmap);
		Texture newTexture = new TrackedTexture(newPixmap);
		TextureRegion newTextureRegion = new TextureRegion(region);
		newTextureRegion.setTexture(newTexture);

		// Both Pixmaps are disposed only after the new texture has been built from newPixmap.
		pixmap.dispose();
		newPixmap.dispose();

		return newTextureRegion;
	}

}
