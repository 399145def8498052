/*
 * Frame-driven timer: the owner calls update with each frame's elapsed seconds, and when the
 * remaining time runs out the task runs on the caller's thread. The first run comes after delay
 * and later runs come every interval. The timer stops itself once the run count passes
 * repeatCount, unless repeatCount is REPEAT_FOREVER. cancel, isRunning and update all share the
 * running flag.
 */
package com.obmebex.gdx.timer;

/**
 * Java.util.Timer替代类，完全脱离Android平台
 */
public class Timer2 {

	public static final int REPEAT_FOREVER = Integer.MAX_VALUE;

	private float delay;

	private float interval;

	/**
	 * Seconds until the next run; it starts at delay.
	 */
	private float timeLeft;

	private Runnable task;

	// 重复执行次数
	int repeatCount;

	// 是否正在执行
	private Boolean running = false;
	
	// 已经运行的次数
	private float runCount;

	/**
	 * 创建定时器
	 */
	public Timer2(Runnable task, float delay, float interval, int repeatCount) {
		this.task = task;
		this.delay = delay;
		this.interval = interval;
		this.repeatCount = repeatCount;

		// A timer is running as soon as it is built.
		running = true;
		timeLeft = delay;
	}

	public Timer2(Runnable task, float delay) {
		// A repeat count of 0 with no interval makes a one-shot timer.
		this(task, delay, 0, 0);
	}

	public Timer2(Runnable task, float delay, float interval) {
		this(task, delay, interval, REPEAT_FOREVER);
	}

	/**
	 * 获取定时器延时
	 */
	public float getDelay() {
		return delay;
	}

	/**
	 * 设置定时器延时
	 */
	public void setDelay(float delay) {
		this.delay = delay;
	}

	/**
	 * 获取定时器间隔
	 */
	public float getInterval() {
		return interval;
	}

	/**
	 * 设置定时器间隔
	 */
	public void setInterval(float interval) {
		this.interval = interval;
	}

	/**
	 * 获取定时器重复次数
	 */
	public int getRepeatCount() {
		return repeatCount;
	}

	/**
	 * 设置定时器重复次数
	 */
	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	/**
	 * 获取定时器剩余的时间
	 */
	public float getTimeLeft() {
		return timeLeft;
	}

	/**
	 * 是否正在执行任务
	 */
	public boolean isRunning() {
		synchronized (running) {
			return running;
		}
	}

	/**
	 * 取消定时器
	 */
	public void cancel() {
		synchronized (running) {
			running = false;
		}
	}

	/**
	 * 立即执行定时任务
	 */
	public void fire() {
		task.run();
	}

	/**
	 * 更新，需要在世界循环中更新
	 */
	public void update(float delta) {
		synchronized (running) {
			if (!running) {
				return;
			}

			// 未到时间
			if (timeLeft > delta) {
				timeLeft -= delta;
			} else {
				fire();
				runCount++;
				// 已经达到重复层次，但是不是无限重复模式
				if (runCount > repeatCount && repeatCount != REPEAT_FOREVER) {
					running = false;
				} 
				// 还能继续重复
				else {
					// Overshoot carries into the next wait: with timeLeft 0.2, delta 0.5 and
					// interval 1, the next timeLeft is 0.7.
					timeLeft = timeLeft + interval - delta;
				}
			}
		}
	}

}
