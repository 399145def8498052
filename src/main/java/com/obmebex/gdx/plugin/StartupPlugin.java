/*
 * Queues runnables posted before start and runs them when start is first called. It then hands the
 * user and purchase plugins to ServiceStarter.startAll and relays the result to the caller's
 * callback, which may be null.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.tasks.ServiceStarter;
import com.obmebex.gdx.tasks.StartCallback;
import com.obmebex.gdx.tasks.Startable;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动服务：同步用户信息和产品；post 的任务在第一次启动时执行
 */
public class StartupPlugin implements Startable {

	private final List<Runnable> pending = new ArrayList<Runnable>();
	private boolean started = false;

	@Override
	public void start(final StartCallback callback) {
		List<Runnable> tasks;
		synchronized (pending) {
			started = true;
			// The queue is copied and cleared under the lock, then run outside it, so a queued
			// runnable that calls post runs at once instead of blocking or queuing.
			tasks = new ArrayList<Runnable>(pending);
			pending.clear();
		}
		for (Runnable task : tasks) {
			task.run();
		}

		ServiceStarter.startAll(new StartCallback() {

			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				if (callback != null) {
					callback.onFailure(caught);
				}
			}
		}, PluginRegistry.userPlugin, PluginRegistry.iapPlugin);
	}

	/** 启动后执行；已启动则立即执行 */
	public void post(Runnable runnable) {
		synchronized (pending) {
			if (!started) {
				pending.add(runnable);
				return;
			}
		}
		runnable.run();
	}
}
