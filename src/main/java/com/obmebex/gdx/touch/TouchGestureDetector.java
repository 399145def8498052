package com.obmebex.gdx.touch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

/**
 *
 * 手势管理
 *
 */
public abstract class TouchGestureDetector extends InputAdapter {
	/**
	 * 轻点监听回调函数
	 *
	 */
	public interface GestureListener {

		/**
		 * 手指按下
		 *
		 * @param x 手指放下 x 坐标
		 * @param y 手指放下 y 坐标
		 * @param pointer 手指 id
		 * @param button 按钮 id
		 * @return 是否已处理
		 */
		boolean touchDown2(float x, float y, int pointer, int button);

		/**
		 * 手指点击,能触摸两次即为双击,多次可拓展
		 *
		 * @param x 手指点击 x 坐标
		 * @param y 手指点击 y 坐标
		 * @param count 点击次数
		 * @param button 按钮 id
		 * @return 是否已处理
		 */
		boolean tap(float x, float y, int count, int button);

		/**
		 * 长压时会调用一次.若此方法返回真,当前手势结束.无结束回调.
		 *
		 * @param x 手指长按 x 坐标
		 * @param y 手指长按 y 坐标
		 * @return 是否已处理
		 */
		boolean longPress(float x, float y);

		/**
		 * 手指快速滑动后抬起时调用
		 *
		 * @param velocityX 手指在 x 轴上的移动速度
		 * @param velocityY 手指在 y 轴上的移动速度
		 * @param button 按钮 id
		 */
		boolean fling(float velocityX, float velocityY, int button);

		/**
		 * 手指拖动时调用
		 *
		 * @param x 手指拖动的 x 坐标
		 * @param y 手指拖动的 y 坐标
		 * @param deltaX 在最后一个 x 轴和当前 x 坐标的距离
		 * @param deltaY 在最后一个 y 轴和当前 y 坐标的距离
		 */
		boolean pan(float x, float y, float deltaX, float deltaY);

		/**
		 * 拖动结束,手指抬起后的回调
		 *
		 * @param x 手指拖动的 x 坐标
		 * @param y 手指拖动的 y 坐标
		 * @param pointer id
		 * @param button 按钮 id
		 */
		boolean panStop(float x, float y, int pointer, int button);

		/**
		 * 两指放大缩小
		 *
		 * @param initialDistance 两只手指按下的距离
		 * @param distance 两只手指移动后的距离
		 * @return 是否已处理
		 */
		boolean zoom(float initialDistance, float distance);

		/**
		 * 两指拖动
		 *
		 * @param initPointer1 pointer1 按下的位置
		 * @param initPointer2 pointer2 按下的位置
		 * @param pointer1 pointer1 现在的位置
		 * @param pointer2 pointer2 现在的位置
		 * @return 是否已处理
		 */
		boolean pinch(Vector2 initPointer1, Vector2 initPointer2, Vector2 pointer1, Vector2 pointer2);
	}

	/**
	 * 监听的实现
	 *
	 */
	static public class GestureAdapter implements GestureListener {

		@Override
		public boolean touchDown2 (float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean tap (float x, float y, int count, int button) {
			return false;
		}

		@Override
		public boolean longPress (float x, float y) {
			return false;
		}

		@Override
		public boolean fling (float velocityX, float velocityY, int button) {
			return false;
		}

		@Override
		public boolean pan (float x, float y, float deltaX, float deltaY) {
			return false;
		}

		@Override
		public boolean panStop (float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean zoom (float initialDistance, float distance) {
			return false;
		}

		@Override
		public boolean pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
			return false;
		}
	}

	// 速度追踪
	static class VelocityTracker {
		/**
		 * Keeps the last maxSamples movements in a ring buffer. Velocity is averaged over them.
		 */
		int sampleCount;
		float lastX, lastY;
		float deltaX, deltaY;
		long lastTimeStamp;
		int maxSamples = 10;
		float[] deltaXs = new float[maxSamples];
		float[] deltaYs = new float[maxSamples];
		long[] timeDiffs = new long[maxSamples];

		public void start (float x, float y, long timeStamp) {
			lastX = x;
			lastY = y;
			deltaX = 0;
			deltaY = 0;
			for (int i = 0; i < maxSamples; i++) {
				deltaXs[i] = 0;
				deltaYs[i] = 0;
				timeDiffs[i] = 0;
			}
			sampleCount = 0;
			lastTimeStamp = timeStamp;
		}

		public void addMovement (float x, float y, long timeStamp) {
			deltaX = x - lastX;
			deltaY = y - lastY;
			lastX = x;
			lastY = y;
			long timeDiff = timeStamp - lastTimeStamp;
			lastTimeStamp = timeStamp;
			// The index wraps, so the 11th sample overwrites slot 0.
			int index = sampleCount % maxSamples;
			deltaXs[index] = deltaX;
			deltaYs[index] = deltaY;
			timeDiffs[index] = timeDiff;
			sampleCount++;
		}

		public float getVelocityX () {
			float sumX = average(deltaXs, sampleCount);
			// Converts nanoseconds to seconds, so the velocity is in pixels per second. Example:
			// 10px steps every 16,000,000ns give 10 / 0.016 = 625.
			float sumTime = averageTime(timeDiffs, sampleCount) / 1000000000.0f;
			// Samples with no elapsed time give velocity 0 instead of dividing by zero.
			if (sumTime == 0) return 0;
			return sumX / sumTime;
		}

		public float getVelocityY () {
			float sumY = average(deltaYs, sampleCount);
			float sumTime = averageTime(timeDiffs, sampleCount) / 1000000000.0f;
			if (sumTime == 0) return 0;
			return sumY / sumTime;
		}

		private float average (float[] values, int numSamples) {
			// Slot order does not matter for an average, so the wrapped buffer is summed from slot
			// 0.
			numSamples = Math.min(maxSamples, numSamples);
			float sum = 0;
			for (int i = 0; i < numSamples; i++) {
				sum += values[i];
			}
			return sum / numSamples;
		}

		private long averageTime (long[] values, int numSamples) {
			numSamples = Math.min(maxSamples, numSamples);
			long sum = 0;
			for (int i = 0; i < numSamples; i++) {
				sum += values[i];
			}
			if (numSamples == 0) return 0;
			return sum / numSamples;
		}

		private float sum (float[] values, int numSamples) {
			numSamples = Math.min(maxSamples, numSamples);
			float sum = 0;
			for (int i = 0; i < numSamples; i++) {
				sum += values[i];
			}
			if (numSamples == 0) return 0;
			return sum;
		}
	}

	// 点击正方形大小
	private float halfTapSquareSize;
	// 连续点击的间隔(纳秒)
	private long tapCountIntervalNanos;
	// 长按时间
	private float longPressDuration;
	// 长按是否已触发
	boolean longPressFired;
	// 触发快速滑动的最小距离
	private float minFlingDistance;
	// 触发快速滑动的最长延迟(纳秒)
	private long maxFlingDelayNanos;

	private final VelocityTracker velocityTracker = new VelocityTracker();
	// 手指触摸坐标
	Vector2 pointer1 = new Vector2();
	private final Vector2 pointer2 = new Vector2();
	private final Vector2 initialPointer1 = new Vector2();
	private final Vector2 initialPointer2 = new Vector2();
	// 上一次触摸位置
	private Vector2 lastTouchDownPos = new Vector2();
	// 上一次点击时间
	private long lastTapTime;
	// 上一次点击坐标
	private float lastTapX, lastTapY;
	private int lastTapButton, lastTapPointer;
	// 是否仍在点击范围内
	private boolean inTapSquare;
	// 按下的坐标
	private float touchDownX, touchDownY;
	// 点击次数
	private int tapCount;
	// 长按开始时间
	private long longPressStartTime;
	// 是否正在拖动 / 双指操作
	private boolean panning, pinching;
	// 长按计时器
	private final Timer.Task longPressTask = new Timer.Task() {
		@Override
		public void run () {
			// A true result sets longPressFired, so later drags and the touch-up of this gesture
			// are ignored.
			if (getListener() != null && !longPressFired) longPressFired = getListener().longPress(pointer1.x, pointer1.y);
		}
	};

	public TouchGestureDetector() {
		this(null);
	}

	/**
	 * @param listener gestures
	 */
	public TouchGestureDetector(GestureListener listener) {
		// Defaults: 20px half tap square, 0.4s tap interval, 1.1s long press, 0.15s fling delay,
		// 100px minimum fling distance.
		this(20, 0.4f, 1.1f, 0.15f, 100, listener);
	}

	/**
	 * @param halfTapSquareSize half width in pixels of the square around an initial touch event, see
	 *                          {@link GestureListener#tap(float, float, int, int)}.
	 * @param tapCountInterval time in seconds that must pass for two touch down/up sequences to be detected as consecutive taps.
	 * @param longPressDuration time in seconds that must pass for the detector to fire a
	 *                          {@link GestureListener#longPress(float, float)} event.
	 * @param maxFlingDelay maximum time in seconds between a touchDown and a touchUp for a fling to be fired.
	 * @param listener gestures
	 */
	public TouchGestureDetector(float halfTapSquareSize, float tapCountInterval, float longPressDuration,
			float maxFlingDelay, float minFlingDistance, GestureListener listener) {
		this.halfTapSquareSize = halfTapSquareSize;
		// Seconds to nanoseconds, e.g. 0.4s becomes 400,000,000.
		this.tapCountIntervalNanos = (long)(tapCountInterval * 1000000000l);
		this.longPressDuration = longPressDuration;
		this.minFlingDistance = minFlingDistance;
		this.maxFlingDelayNanos = (long)(maxFlingDelay * 1000000000l);
	}

	/**
	 * touchDown 获取传入的 button
	 *
	 * @param x 手指 x 坐标
	 * @param y 手指 y 坐标
	 * @param pointer 按下手指的 id
	 * @param button 按下按钮的 id
	 * @return 是否已处理
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return handleTouchDown(x, y, pointer, button);
	}

	/**
	 * @see #touchDown(int, int, int, int)
	 */
	private boolean handleTouchDown(float x, float y, int pointer, int button) {
		// Only the first two fingers (pointers 0 and 1) take part in gestures.
		if (pointer > 1) return false;
		if (pointer == 0) {
			pointer1.set(x, y);
			longPressStartTime = Gdx.input.getCurrentEventTime();
			velocityTracker.start(x, y, longPressStartTime);
			// Finger 0 went down again while finger 1 is still touching. This resumes a pinch
			// using finger 1's last position.
			if (Gdx.input.isTouched(1)) {
				// 另一手指已按下,开始双指操作
				inTapSquare = false;
				pinching = true;
				initialPointer1.set(pointer1);
				initialPointer2.set(pointer2);
				longPressTask.cancel();
			} else {
				// 第一个手指
				inTapSquare = true;
				pinching = false;
				longPressFired = false;
				touchDownX = x;
				touchDownY = y;
				// The guard stops a second schedule if a previous press's task has not run yet.
				if (!longPressTask.isScheduled()) Timer.schedule(longPressTask, longPressDuration);
			}
		} else {
			// 第二个手指
			pointer2.set(x, y);
			inTapSquare = false;
			pinching = true;
			initialPointer1.set(pointer1);
			initialPointer2.set(pointer2);
			longPressTask.cancel();
		}

		// Fling distance is measured from the most recent touch-down of either finger.
		lastTouchDownPos.set(x, y);

		// 通知监听器手指按下
		return getListener() != null && getListener().touchDown2(x, y, pointer, button);
	}

	/**
	 * 手指在屏幕上拖动
	 *
	 * @param x 手指 x 坐标
	 * @param y 手指 y 坐标
	 * @param pointer id
	 * @return 是否已处理
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return handleTouchDragged(x, y, pointer);
	}

	/**
	 * @see #touchDragged(int, int, int)
	 */
	public boolean handleTouchDragged(float x, float y, int pointer) {
		if (pointer > 1) return false;
		// After a long press or cancel(), drags are ignored until the first finger goes down
		// again.
		if (longPressFired) return false;

		if (pointer == 0)
			pointer1.set(x, y);
		else
			pointer2.set(x, y);

		if (pinching) {
			if (getListener() != null) {
				boolean result = getListener().pinch(initialPointer1, initialPointer2, pointer1, pointer2);
				// Both callbacks always run, so a listener can handle pinch and zoom together.
				boolean result2 = getListener().zoom(initialPointer1.dst(initialPointer2), pointer1.dst(pointer2));
				return result2 || result;
			}
			return false;
		}

		// Drag samples are recorded only when not pinching, so pinch motion never feeds fling
		// velocity.
		velocityTracker.addMovement(x, y, Gdx.input.getCurrentEventTime());
		// 长时间按下判断
		if (inTapSquare && !isInTapSquare(x, y, touchDownX, touchDownY)) {
			// Leaving the tap square ends both the long-press and the tap candidates for this
			// touch.
			longPressTask.cancel();
			inTapSquare = false;
		}

		// Small moves inside the tap square produce no pan, so a tap stays a tap.
		if (inTapSquare) return false;
		panning = true;

		return getListener() != null && getListener().pan(x, y, velocityTracker.deltaX, velocityTracker.deltaY);
	}

	/**
	 * touchUp
	 *
	 * @see com.badlogic.gdx.InputProcessor#touchUp(int, int, int, int)
	 * @param x 手指 x 坐标
	 * @param y 手指 y 坐标
	 * @param pointer id
	 * @return 是否已处理
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return handleTouchUp(x, y, pointer, button);
	}

	/**
	 * @see #touchUp(int, int, int, int)
	 */
	public boolean handleTouchUp(float x, float y, int pointer, int button) {
		if (pointer > 1) return false;

		// The lift point is also checked, because the last drag may have stayed inside the square.
		if (inTapSquare && !isInTapSquare(x, y, touchDownX, touchDownY)) inTapSquare = false;

		boolean wasPanning = panning;
		panning = false;

		// tap
		longPressTask.cancel();
		// A fired long press ends the gesture: no tap, panStop or fling follows.
		if (longPressFired) return false;
		if (inTapSquare) {
			// The tap count restarts unless the same button and pointer tap again within the
			// interval and inside the previous tap's square. Example: two taps 0.3s apart and 5px
			// apart give count 2.
			if (lastTapButton != button || lastTapPointer != pointer || TimeUtils.nanoTime() - lastTapTime > tapCountIntervalNanos
					|| !isInTapSquare(x, y, lastTapX, lastTapY)) tapCount = 0;
			tapCount++;
			lastTapTime = TimeUtils.nanoTime();
			lastTapX = x;
			lastTapY = y;
			lastTapButton = button;
			lastTapPointer = pointer;
			// Clearing this makes isLongPress false once the finger is up.
			longPressStartTime = 0;
			return getListener() != null && getListener().tap(x, y, tapCount, button);
		}

		if (pinching) {
			// 一个手指抬起,双指操作结束,剩下的手指继续拖动
			pinching = false;
			// The remaining finger continues as a pan. Restarting the tracker keeps pinch movement
			// out of its velocity.
			panning = true;

			// 以剩下手指的位置重新开始速度追踪
			if (pointer == 0)
				velocityTracker.start(pointer2.x, pointer2.y, Gdx.input.getCurrentEventTime());
			else
				velocityTracker.start(pointer1.x, pointer1.y, Gdx.input.getCurrentEventTime());
			return false;

		}

		boolean result = false;
		// wasPanning was captured before panning was cleared above.
		if (wasPanning && !panning && getListener() != null) result = getListener().panStop(x, y, pointer, button);

		longPressStartTime = 0;
		long time = Gdx.input.getCurrentEventTime();
		// A fling needs the lift within maxFlingDelayNanos of the tracker's last sample, meaning
		// the touch-down or the latest drag.
		if (time - velocityTracker.lastTimeStamp < maxFlingDelayNanos) {
			velocityTracker.addMovement(x, y, time);
			float dist = lastTouchDownPos.dst(x, y);
			if (getListener() != null && dist > minFlingDistance)
				result = getListener().fling(velocityTracker.getVelocityX(), velocityTracker.getVelocityY(), button) || result;
		}

		return result;
	}

	/** 取消当前手势,本次触摸不再触发后续手势 */
	public void cancel () {
		longPressTask.cancel();
		// Marks the gesture as handled, so drags and touch-up return early until the next
		// first-finger touch-down.
		longPressFired = true;
	}

	/** @return 是否触发长按事件 */
	public boolean isLongPress () {
		return isLongPress(longPressDuration);
	}

	/**
	 * @param duration 按下持续时间,以秒为单位
	 * @return 手指是否还在屏幕上按下超过给定的持续时间
	 */
	public boolean isLongPress (float duration) {
		// A start time of 0 means no press is being timed.
		return longPressStartTime != 0 && TimeUtils.nanoTime() - longPressStartTime > (long)(duration * 1000000000l);
	}

	/** @return 是否正在滑动 */
	public boolean isPanning () {
		return panning;
	}

	/** 重置检测器的内部状态 */
	public void reset () {
		longPressStartTime = 0;
		panning = false;
		inTapSquare = false;
	}

	private boolean isInTapSquare (float x, float y, float touchDownX, float touchDownY) {
		// Strict comparison: a move of exactly halfTapSquareSize already leaves the square.
		return Math.abs(x - touchDownX) < halfTapSquareSize && Math.abs(y - touchDownY) < halfTapSquareSize;
	}

	/** 强制退出点击范围,当前触摸不再触发点击 */
	public void exitTapSquare () {
		inTapSquare = false;
	}

	/** @param halfTapSquareSize half width in pixels of the square around an initial touch event, see
	 *           {@link GestureListener#tap(float, float, int, int)} . */
	public void setTapSquareSize (float halfTapSquareSize) {
		this.halfTapSquareSize = halfTapSquareSize;
	}

	/** @param tapCountInterval time in seconds that must pass for two touch down/up sequences to be detected as consecutive taps. */
	public void setTapCountInterval (float tapCountInterval) {
		this.tapCountIntervalNanos = (long)(tapCountInterval * 1000000000l);
	}

	/** @param longPressDuration time in seconds that must pass for the detector to fire a
	 *           {@link GestureListener#longPress(float, float)} event. */
	public void setLongPressDuration (float longPressDuration) {
		this.longPressDuration = longPressDuration;
	}

	/** @param maxFlingDelay maximum time in nanoseconds between a touchDown and a touchUp for a fling to be fired. */
	public void setMaxFlingDelay (long maxFlingDelay) {
		// Takes nanoseconds, unlike the constructor's seconds: 0.15s is 150,000,000.
		this.maxFlingDelayNanos = maxFlingDelay;
	}

	/** @return {@link GestureListener} callbacks, 可能是空 */
	abstract protected GestureListener getListener();
}
