package com.obmebex.gdx.touch;

/**
 * 手势管理: the gesture detector under the name the worlds and widgets use; its listener types are
 * those of {@link TouchGestureDetector}.
 */
public abstract class GestureDetector extends TouchGestureDetector {

	/**
	 * 手势监听
	 */
	public interface GestureListener extends TouchGestureDetector.GestureListener {
	}

	/**
	 * 手势监听的空实现
	 */
	static public class GestureAdapter extends TouchGestureDetector.GestureAdapter implements GestureListener {
	}
}
