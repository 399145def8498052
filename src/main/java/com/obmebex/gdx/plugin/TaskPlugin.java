/*
 * Runs work on a ThreadPlugin pool, or polls a Condition on a libGDX Timer and runs a runnable
 * once when the condition first holds; runWhen is the ConditionScheduler entry and forwards to
 * waitUntil.
 */
package com.obmebex.gdx.plugin;

import com.badlogic.gdx.utils.Timer;

/**
 * 任务插件：在后台线程执行任务，或等待条件满足后在游戏线程执行任务
 */
public class TaskPlugin implements ConditionScheduler {

	private ThreadPlugin threadPlugin;

	public TaskPlugin(ThreadPlugin threadPlugin) {
		this.threadPlugin = threadPlugin;
	}

	/** 在线程池中执行 */
	public void execute(Runnable runnable) {
		threadPlugin.runPooled(runnable);
	}

	/**
	 * 每隔 interval 秒在游戏线程检查一次 condition，满足后执行 runnable（仅一次）
	 */
	public void waitUntil(final Condition condition, final Runnable runnable, float interval) {
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				if (condition.isSatisfied()) {
					// Cancelled before running, so the timer Task fires at most once, even if the
					// runnable throws or takes longer than the interval.
					cancel();
					runnable.run();
				}
			}
		}, 0, interval);
	}

	@Override
	public void runWhen(Condition condition, Runnable runnable, float interval) {
		waitUntil(condition, runnable, interval);
	}

	/** 等待的条件 */
	public static interface Condition {

		public boolean isSatisfied();
	}
}
