/*
 * Maps 3D grid coordinates to 2D positions by adding the x and y axes along their angles, lifting
 * by z and subtracting the result from the origin's y. It also computes an integer draw-order
 * depth.
 */
package com.obmebex.gdx.isometric;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * 等量测投影算法
 *
 */
public class IsometricProjection {

    /**
     * 原点
     */
    private Vector2 origin;

    /**
     * X轴倾角（弧度）
     */
    private float angleX;

    /**
     * Y轴倾角（弧度）
     */
    private float angleY;

    public IsometricProjection(Vector2 origin, float angleX, float angleY) {
        this.origin = origin;
        this.angleX = angleX;
        this.angleY = angleY;
    }

    public IsometricProjection(float originX, float originY, float angleX, float angleY) {
        this(new Vector2(originX, originY), angleX, angleY);
    }

    public Vector2 getOrigin() {
        return origin;
    }

    /***
     * 投影
     */
    public Vector2 project(Vector2 vector2) {
        return project(vector2.x, vector2.y, 0);
    }

    /***
     * 投影
     */
    public Vector2 project(Vector3 vector3) {
        return project(vector3.x, vector3.y, vector3.z);
    }

    /***
     * 投影
     */
    public Vector2 project(float x, float y, float z) {
    	// Example: angleX = π/6, x = 10, y = 0, z = 0 gives cartesian (8.66, 5), so the result is
    	// (origin.x + 8.66, origin.y - 5).
    	float cartesianX = (float) (x * Math.cos(angleX) + y * Math.cos(angleY));
		float cartesianY = (float) (x * Math.sin(angleX) + y * Math.sin(angleY)) + z;
        float worldX = origin.x + cartesianX;
        float worldY = origin.y - cartesianY;
        return new Vector2(worldX, worldY);
    }

    /**
     * 获取深度
     */
    public int depth(Vector3 vector3) {
        final int LARGE_VALUE_TO_PREVENT_NEGATIVE_DEPATH = 3000;
        // Example: (10, 20, 1) gives 3000 - 30 + 1000 = 3970; each unit of z outweighs many steps
        // in x and y, and the cast truncates.
        return (int) (LARGE_VALUE_TO_PREVENT_NEGATIVE_DEPATH - vector3.x - vector3.y + vector3.z * 1000);
    }
}
