/*
 * Runnable that plays a named Spine animation and blocks the calling thread until the animation
 * reports completion.
 */
package com.obmebex.gdx.timer.task;

import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;

import java.util.concurrent.CountDownLatch;

public class AnimationTask implements Runnable {

	private SpineAnimationEntity animation;

	private String animationName;

	public AnimationTask(SpineAnimationEntity animation, String animationName) {
		this.animation = animation;
		this.animationName = animationName;
	}

	@Override
	public void run() {
		final CountDownLatch latch = new CountDownLatch(1);
		// This replaces any listener already set on the animation; onComplete releases the latch.
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onComplete(AnimationEntity animation) {
				latch.countDown();
			}
		});
		animation.setAnimation(animationName);
		animation.play();
		try {
			// An interrupt ends the wait early without stopping the animation.
			latch.await();
		} catch (InterruptedException e) {
		}
	}

}
