/*
 * Builds on ExtendViewport with orientation-aware updates. When the screen's shape matches the set
 * orientation, it reuses the last extendLength and extendDirection. Otherwise it scales by fillX,
 * fillY or fit and recomputes how far the world stretches to cover the leftover screen. Each path
 * stores the screen size and sets the extended world and scaled sizes, and applyViewport then
 * writes the world size, centres the screen bounds and applies the camera. Until a
 * mismatched-orientation update has run, extendLength is zero and the matching path shows only the
 * minimum world.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * 在 ExtendViewport 基础上新增 Scaling.fillX / Scaling.fillY 选项，以及对应
 * 方向的可延展性。
 */
public class OrientationViewport extends ExtendViewport {

	public static final int PORTRAIT = 0;

	public static final int LANDSCAPE = 1;

	public static final int ALIGN_START = 0;

	public static final int ALIGN_END = 1;

	/**
	 * World units added along extendDirection by the last fillX, fillY or fit update, capped only
	 * when a positive max size exists.
	 */
	private float extendLength;

	/**
	 * Set to 0 by extendWorldWidth and to 1 by extendWorldHeight; starts at 0.
	 */
	private float extendDirection;

	private float extendedWorldWidth;

	private float extendedWorldHeight;

	/**
	 * Screen size of the last update, used by the extend steps and to centre the viewport.
	 */
	private float lastScreenWidth;

	private float lastScreenHeight;

	/**
	 * Pixel size of the world on screen after scaling and extension, truncated to whole pixels.
	 */
	private float scaledWidth;

	private float scaledHeight;

	/** @see #setOrientation(int) */
	private int orientation = PORTRAIT;

	private Scaling scaling = Scaling.fit;

	/**
	 * Creates a new viewport using a new {@link OrthographicCamera}.
	 * 
	 * @see ExtendViewport#ExtendViewport(float, float, Camera)
	 */
	public OrientationViewport(float minWorldWidth, float minWorldHeight, float maxWorldWidth, float maxWorldHeight, Scaling scaling) {
		super(minWorldWidth, minWorldHeight, maxWorldWidth, maxWorldHeight, new OrthographicCamera());
		this.scaling = scaling;
	}

	/**
	 * Creates a new viewport using a new {@link OrthographicCamera}.
	 * 
	 * @see ExtendViewport#ExtendViewport(float, float, Camera)
	 */
	public OrientationViewport(float minWorldWidth, float minWorldHeight, Scaling scaling) {
		// Max sizes of 0 mean no cap, since the extend steps clamp only when a max is positive.
		super(minWorldWidth, minWorldHeight, 0, 0, new OrthographicCamera());
		this.scaling = scaling;
	}

	/**
	 * Creates a new viewport using the provided {@code camera}.
	 * 
	 * @see ExtendViewport#ExtendViewport(float, float, Camera)
	 */
	public OrientationViewport(float minWorldWidth, float minWorldHeight, Scaling scaling, Camera camera) {
		super(minWorldWidth, minWorldHeight, 0, 0, camera);
		this.scaling = scaling;
	}

	public float getExtendLength() {
		return extendLength;
	}

	public float getExtendDirection() {
		return extendDirection;
	}

	/**
	 * @return 当前视窗方向
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * 设置横竖屏方向，屏幕方向与设定方向一致时沿用上次的延展长度更新视窗。
	 * 强相关于 {@link #update(int, int, boolean) }
	 * 
	 * @param orientation
	 */
	public void setOrientation(int orientation) {
		// Takes effect only on the next update call.
		this.orientation = orientation;
	}

	/**
	 * @return 当前延展方式
	 */
	public Scaling getScaling() {
		return scaling;
	}

	/**
	 * 当前缩放方式，由于存在 extend 模式，fit 亦可以在某个方向上由于延长的地图而进
	 * 行扩展。
	 * 
	 * @param scaling
	 */
	public void setScaling(Scaling scaling) {
		// update recognises only fillX and fillY; any other value uses fit.
		this.scaling = scaling;
	}

	/** Updates the viewport's screen bounds using the specified screen size and calls {@link Camera#update()}.
	 * @param screenWidth The width of the viewport in pixels.
	 * @param screenHeight The height of the viewport in pixels.
	 * @param centerCamera whether to update camera position. 
	 * @see #getScreenX()
	 * @see #getScreenY()
	 * @see #getScreenWidth()
	 * @see #getScreenHeight() */
	@Override
	public void update (int screenWidth, int screenHeight, boolean centerCamera) {

		// A square screen never matches either orientation, so it always takes the scaling path.
		if (orientation == PORTRAIT && screenHeight > screenWidth || orientation == LANDSCAPE && screenWidth > screenHeight) {
			updateExtended(screenWidth, screenHeight, centerCamera);
		} else {
			if (scaling == Scaling.fillX) {
				updateFillX(screenWidth, screenHeight, centerCamera);
			} else if (scaling == Scaling.fillY) {
				updateFillY(screenWidth, screenHeight, centerCamera);
			} else {
				updateFit(screenWidth, screenHeight, centerCamera);
			}
		}
	}

	public void updateExtended(int screenWidth, int screenHeight, boolean centerCamera) {
		lastScreenWidth = screenWidth;
		lastScreenHeight = screenHeight;
		// Min sizes are truncated to whole units here, unlike in applyScaling.
		extendedWorldWidth = (int) getMinWorldWidth();
		extendedWorldHeight = (int) getMinWorldHeight();
		if (extendDirection == 0) {
			extendedWorldWidth += extendLength;
		} else {
			extendedWorldHeight += extendLength;
		}

		// Fit keeps the world's aspect ratio, e.g. a 480x800 world on a 720x1280 screen scales by
		// min(1.5, 1.6) to 720x1200.
		Vector2 scaled = Scaling.fit.apply(extendedWorldWidth, extendedWorldHeight, screenWidth, screenHeight);

		scaledWidth = (int) scaled.x;
		scaledHeight = (int) scaled.y;

		applyViewport(centerCamera);
	}

	public void updateFit(int screenWidth, int screenHeight, boolean centerCamera) {
		// ExtendViewport's own sizing runs first; applyViewport later overwrites its world size
		// and screen bounds.
		super.update(screenWidth, screenHeight, centerCamera);

		applyScaling(screenWidth, screenHeight, Scaling.fit);

		// Fit leaves a gap on at most one axis, and that axis is extended: 720x1200 on a 720x1280
		// screen extends height.
		if (scaledWidth < lastScreenWidth) {
			extendWorldWidth();
		} else if (scaledHeight < lastScreenHeight) {
			extendWorldHeight();
		}

		applyViewport(centerCamera);
	}

	public void updateFillY(int screenWidth, int screenHeight, boolean centerCamera) {
		super.update(screenWidth, screenHeight, centerCamera);

		applyScaling(screenWidth, screenHeight, Scaling.fillY);

		// fillY matches the height, so the width carries the difference; a narrower screen gives a
		// negative extendLength, which shrinks the world width.
		extendWorldWidth();

		applyViewport(centerCamera);
	}

	public void updateFillX(int screenWidth, int screenHeight, boolean centerCamera) {
		super.update(screenWidth, screenHeight, centerCamera);

		applyScaling(screenWidth, screenHeight, Scaling.fillX);

		extendWorldHeight();

		applyViewport(centerCamera);
	}

	private void applyScaling(int screenWidth, int screenHeight, Scaling scaling) {
		lastScreenWidth = screenWidth;
		lastScreenHeight = screenHeight;

		extendedWorldWidth = getMinWorldWidth();
		extendedWorldHeight = getMinWorldHeight();

		Vector2 scaled = scaling.apply(extendedWorldWidth, extendedWorldHeight, lastScreenWidth, lastScreenHeight);

		scaledWidth = (int) scaled.x;
		scaledHeight = (int) scaled.y;
	}

	public void extendWorldWidth() {
		// Pixels per world unit from the scaled height, e.g. 1200 / 800 = 1.5.
		float viewportScale = scaledHeight / extendedWorldHeight;

		// Extend in the x-direction.
		float screenExtendLength = lastScreenWidth - scaledWidth;
		extendLength = screenExtendLength / viewportScale;
		// A max width of 0 or less leaves the extension unclamped.
		if (getMaxWorldWidth() > 0) {
			extendLength = Math.min(extendLength, getMaxWorldWidth() - getMinWorldWidth());
		}
		// The world grows by whole units and the pixel width by the scaled extension.
		extendedWorldWidth += (int) extendLength;
		scaledWidth += (int) (extendLength * viewportScale);

		extendDirection = 0;
	}

	private void extendWorldHeight() {
		float viewportScale = scaledWidth / extendedWorldWidth;

		// Extend in the y-direction.
		float screenExtendLength = lastScreenHeight - scaledHeight;
		// E.g. an 80-pixel gap at scale 1.5 is 53.3 units, so the height becomes 853 and
		// scaledHeight grows by 80 to 1280.
		extendLength = screenExtendLength / viewportScale;
		if (getMaxWorldHeight() > 0) {
			extendLength = Math.min(extendLength, getMaxWorldHeight() - getMinWorldHeight());
		}
		extendedWorldHeight += (int) extendLength;
		scaledHeight += (int) (extendLength * viewportScale);

		extendDirection = 1;
	}

	private void applyViewport(boolean centerCamera) {
		setWorldWidth(extendedWorldWidth);
		setWorldHeight(extendedWorldHeight);
		// Centres the scaled area, e.g. 720x1200 on a 720x1280 screen sits at y 40.
		float viewportX = (lastScreenWidth - scaledWidth) / 2;
		float viewportY = (lastScreenHeight - scaledHeight) / 2;

		setScreenBounds((int) viewportX, (int) viewportY, (int) scaledWidth, (int) scaledHeight);

		// Center.
		apply(centerCamera);
	}

}
