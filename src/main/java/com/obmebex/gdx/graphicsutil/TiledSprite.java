package com.obmebex.gdx.graphicsutil;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A sprite that fills its size with its region, repeating, stretching or keeping the region fixed along each axis.
 * 
 * A normal Sprite is drawn like a brush which draws individual pixel only once.
 * 
 * A {@code TiledSprite} is drawn like a pattern/stencil which draws individual pixel repeatedly. The pattern is defined
 * by the region size and {@link Sprite#getWidth()}
 * 
 */
public class TiledSprite extends Sprite {

	public static final int REPEAT = 0;
	public static final int STRETCH = 1;
	public static final int FIXED = 2;

	private float offsetX;
	private float offsetY;

	private int modeX = REPEAT;
	private int modeY = REPEAT;

	public TiledSprite(Texture texture) {
		super(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TiledSprite(TextureRegion region) {
		super(region);
	}

	/**
	 * 设置Sprite在x, y轴的行为
	 * 
	 * @param typeX
	 *            {@link #REPEAT}, {@link #STRETCH}, {@link #FIXED}
	 * @param typeY
	 *            {@link #REPEAT}, {@link #STRETCH}, {@link #FIXED}
	 */
	public void setTileMode(int typeX, int typeY) {
		this.modeX = typeX;
		this.modeY = typeY;
	}

	@Override
	public void scroll(float xDistance, float yDistance) {
		// Offsets are kept within one region size; with a negative remainder the first tile starts
		// inside the area.
		offsetX = (offsetX + xDistance) % getRegionWidth();
		offsetY = (offsetY + yDistance) % getRegionHeight();
	}

	@Override
	public void draw(Batch batch) {
		float regionWidth = getRegionWidth();
		float regionHeight = getRegionHeight();
		float width = getWidth();
		float height = getHeight();
		float x = getX();
		float y = getY();

		// Each pair of modes has its own branch; a mode value outside REPEAT, STRETCH and FIXED
		// draws nothing.
		if ((modeX == REPEAT) && (modeY == REPEAT)) {
			float markerX = x + offsetX;

			// A positive offset moves the start back one tile so no gap is left at the near edge.
			if (offsetX > 0) {
				markerX -= regionWidth;
			}

			// Loops stop when the marker passes the far edge, x + width or y + height; the last tile
			// can overhang the edge.
			while (markerX < x + width) {
				float markerY = y + offsetY;

				if (offsetY > 0) {
					markerY -= regionHeight;
				}

				while (markerY < y + height) {
					batch.draw(this, markerX, markerY, regionWidth, regionHeight);
					markerY += regionHeight;
				}
				markerX += regionWidth;
			}
		} else if ((modeX == REPEAT) && (modeY == STRETCH)) {
			float markerX = x + offsetX;

			if (offsetX > 0) {
				markerX -= regionWidth;
			}

			while (markerX < x + width) {
				batch.draw(this, markerX, y, regionWidth, height);
				markerX += regionWidth;
			}
		} else if ((modeX == STRETCH) && (modeY == REPEAT)) {
			float markerY = y + offsetY;

			if (offsetY > 0) {
				markerY -= regionHeight;
			}

			while (markerY < y + height) {
				batch.draw(this, x, markerY, width, regionHeight);
				markerY += regionHeight;
			}
		} else if ((modeX == STRETCH) && (modeY == STRETCH)) {

			batch.draw(this, x, y, width, height);
		} else if ((modeX == FIXED) && (modeY == REPEAT)) {
			float markerY = y + offsetY;

			if (offsetY > 0) {
				markerY -= regionHeight;
			}

			while (markerY < y + height) {
				batch.draw(this, x, markerY, regionWidth, regionHeight);
				markerY += regionHeight;
			}
		} else if ((modeX == REPEAT) && (modeY == FIXED)) {
			float markerX = x + offsetX;

			if (offsetX > 0) {
				markerX -= regionWidth;
			}

			while (markerX < x + width) {
				batch.draw(this, markerX, y, regionWidth, regionHeight);
				markerX += regionWidth;
			}
		} else if ((modeX == FIXED) && (modeY == STRETCH)) {

			batch.draw(this, x, y, regionWidth, height);
		} else if ((modeX == STRETCH) && (modeY == FIXED)) {

			batch.draw(this, x, y, width, regionHeight);

		} else if ((modeX == FIXED) && (modeY == FIXED)) {

			batch.draw(this, x, y, regionWidth, regionHeight);

		}
	}

}
