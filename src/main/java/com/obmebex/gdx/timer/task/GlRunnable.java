/*
 * Runnable that calls prepare on the current thread, then posts execute to the libGDX render
 * thread and waits until it finishes.
 */
package com.obmebex.gdx.timer.task;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.CountDownLatch;

/**
 * 在GL线程中运行的新线程.
 * 
 * 用法 ：1 在prepare中预处理任务，2 在execute()中编写GL类Runnable到逻辑
 * 
 */
public abstract class GlRunnable implements Runnable {

	@Override
	public void run() {
		final CountDownLatch latch = new CountDownLatch(1);

		prepare();
		// Without Gdx.app, only prepare runs.
		if (Gdx.app != null) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					execute();
					latch.countDown();
				}
			});

			try {
				// This must not run on the render thread, which would never reach the posted
				// execute while it waits.
				latch.await();
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * 预处理数据，只会在线程的run内执行一次
	 */
	public abstract void prepare();

	/**
	 * GL线程执行，只会在线程的run内执行一次
	 */
	public abstract void execute();

}
