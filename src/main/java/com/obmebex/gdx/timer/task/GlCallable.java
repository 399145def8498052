/*
 * Callable that prepares its input on the calling thread, runs compute on the libGDX render thread
 * through postRunnable, and blocks until the result comes back.
 */
package com.obmebex.gdx.timer.task;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * 在GL线程中运行的回调.
 * 
 * 用法 ：1 重写prepareInput()方法，预处理数据。2 在compute()方法中编写GL线程中执行的逻辑，并返回结果
 * 
 */
public abstract class GlCallable<T, V> implements Callable<V> {

	private V result;

	@Override
	public V call() {
		final T t = prepareInput();
		V bundle;
		// With no Gdx.app, compute never runs and null is returned.
		if (Gdx.app != null) {
			final CountDownLatch latch = new CountDownLatch(1);
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					result = compute(t);
					latch.countDown();
				}
			});

			try {
				// Calling this from the render thread would wait forever, because the posted
				// runnable only runs on that thread.
				latch.await();
			} catch (InterruptedException e) {
			}

			bundle = result;
		} else {
			bundle = null;
		}

		return bundle;
	}

	public abstract T prepareInput();

	public abstract V compute(T input);

}
