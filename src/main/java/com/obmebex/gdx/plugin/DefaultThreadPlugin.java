/*
 * Runs tasks either on a fresh thread per call or on a shared cached pool.
 */
package com.obmebex.gdx.plugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 默认多线程插件
 */
public class DefaultThreadPlugin extends ThreadPlugin.ThreadExecutor {

	protected ExecutorService executor = Executors.newCachedThreadPool();

	/** 新建线程，用完 kill */
	@Override
	public void runInNewThread(Runnable runnable) {
		new Thread(runnable).start();
	}

	/** 线程池，用完不 kill */
	@Override
	public void runPooled(Runnable runnable) {
		// The returned Future is discarded, so exceptions thrown by the task are not surfaced.
		executor.submit(runnable);
	}

}
