package com.obmebex.gdx.game;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * 固定世界尺寸，按屏幕长宽比例计算视窗大小的 Viewport。
 */
public class AspectViewport extends Viewport {

	/**
	 * Creates a new viewport using a new {@link OrthographicCamera}.
	 */
	public AspectViewport(float worldWidth, float worldHeight) {
		this(worldWidth, worldHeight, new OrthographicCamera());
	}

	/**
	 * Creates a new viewport using the provided camera. If the provided camera
	 * is an {@link OrthographicCamera}, it will be made to match the world size
	 * when {@link #apply(boolean)} is called with centerCamera = true.
	 */
	public AspectViewport(float worldWidth, float worldHeight, Camera camera) {
		setWorldWidth(worldWidth);
		setWorldHeight(worldHeight);
		setCamera(camera);
	}

	@Override
	public void update (int screenWidth, int screenHeight, boolean centerCamera) {
		float worldWidth = getWorldWidth();
		float worldHeight = getWorldHeight();
		// An integer divide is avoided by casting; a screen height of 0 gives an infinite or NaN
		// ratio.
		float screenAspectRatio = (float) screenWidth / screenHeight;
		float worldApsectRatio = worldWidth / worldHeight;

		int viewportWidth, viewportHeight;
		// If the world is wider than the screen, the world height is kept and the width is derived
		// from the screen ratio. Otherwise the world width is kept.
		if (worldApsectRatio > screenAspectRatio) {
			viewportWidth = (int) (worldHeight * screenAspectRatio);
			viewportHeight = (int) worldHeight;
		} else {
			viewportWidth = (int) worldWidth;
			viewportHeight = (int) (worldWidth / screenAspectRatio);
		}
		
		// Half the viewport size is used as the camera centre, and the screen bounds cover the
		// whole screen. For example, 800x600 puts the camera at (400, 300).
		int viewportX = viewportWidth / 2;
		int viewportY = viewportHeight / 2;
		
		setScreenBounds(0, 0, screenWidth, screenHeight);

		Camera camera = getCamera();
		camera.viewportWidth = viewportWidth;
		camera.viewportHeight = viewportHeight;
		camera.position.x = viewportX;
		camera.position.y = viewportY;
		camera.update();
	}
	
}
