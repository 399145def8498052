package com.obmebex.gdx.plugin;

/**
 * 条件满足后执行任务
 */
public interface ConditionScheduler {

	/**
	 * 每隔 interval 秒检查 condition，满足时在游戏线程上执行 runnable
	 */
	public void runWhen(TaskPlugin.Condition condition, Runnable runnable, float interval);
}
