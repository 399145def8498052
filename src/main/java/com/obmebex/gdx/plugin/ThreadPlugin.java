/*
 * Platform threading hook that runs work on a fresh thread or on a pool; ThreadExecutor adds
 * nothing.
 */
package com.obmebex.gdx.plugin;

/**
 * 多线程插件
 */
public interface ThreadPlugin {

	/** 新建线程运行 */
	public void runInNewThread(Runnable runnable);

	/** 在线程池中运行 */
	public void runPooled(Runnable runnable);

	public static abstract class ThreadExecutor implements ThreadPlugin {
	}
}
