/*
 * Converts 2D points between screen and world space through a libGDX Camera, given directly or
 * taken from a GameWorld. Each method returns the input vector unchanged when no camera is
 * available, and otherwise returns a new Vector2.
 */
package com.obmebex.gdx.graphicsutil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.obmebex.gdx.game.GameWorld;

public class ProjectionUtil {

	/**
	 * 通过世界视窗参数修正坐标
	 */
	public static Vector2 unprojectWorld (GameWorld world, Vector2 screenCoord) {
		if (world != null && world.getCamera() != null) {
			// z is 0. Camera.unproject treats input y as top-down screen coordinates and uses the
			// full back buffer as the viewport.
			Vector3 worldCoord = world.getCamera().unproject(new Vector3(screenCoord.x, screenCoord.y, 0));
			screenCoord = new Vector2(worldCoord.x, worldCoord.y);
		}
		return screenCoord;
	}
	
	public static Vector2 unprojectCamera (Camera camera, Vector2 screenCoord) {
		if (camera != null) {
			Vector3 worldCoord = camera.unproject(new Vector3(screenCoord.x, screenCoord.y, 0));
			screenCoord = new Vector2(worldCoord.x, worldCoord.y);
		}
		return screenCoord;
	}

	public static Vector2 projectWorld (GameWorld world, Vector2 worldCoordinate) {
		if (world != null && world.getCamera() != null) {
			Vector3 screenCoord = world.getCamera().project(new Vector3(worldCoordinate.x, worldCoordinate.y, 0));
			// project returns y measured from the bottom, so subtracting it from the screen height
			// gives top-down y: with height 480 and a projected y of 100, the result is 380.
			worldCoordinate = new Vector2(screenCoord.x, Gdx.graphics.getHeight() - screenCoord.y);
		}
		return worldCoordinate;
	}

	public static Vector2 projectCamera (Camera camera, Vector2 worldCoordinate) {
		if (camera != null) {
			Vector3 screenCoord = camera.project(new Vector3(worldCoordinate.x, worldCoordinate.y, 0));
			worldCoordinate = new Vector2(screenCoord.x, Gdx.graphics.getHeight() - screenCoord.y);
		}
		return worldCoordinate;
	}

}
