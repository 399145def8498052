/*
 * Drives a Spine entity from touch. On press it plays an optional one-shot down animation followed
 * by an optional down idle, and on release it does the same with the up pair. The animated entity
 * can be different from the touched one.
 */
package com.obmebex.gdx.touch.feedback;

import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;

/** 触发动画事件 */
public class AnimationTouchHandler extends TouchHandler {

	private SpineAnimationEntity animation;
	private String downAnimation;
	private String downIdleAnimation;
	private String upAnimation;
	private String upIdleAnimation;

	public AnimationTouchHandler(SpineAnimationEntity animation, String downAnimation, String downIdleAnimation, String upAnimation, String upIdleAnimation) {
		this.animation = animation;
		this.downAnimation = downAnimation;
		this.downIdleAnimation = downIdleAnimation;
		this.upAnimation = upAnimation;
		this.upIdleAnimation = upIdleAnimation;
	}

	@Override
	public void onPress(Entity entity, int type, float x, float y) {
		// With a down animation, the idle is chained from its completion listener. Without one,
		// the idle starts at once, and with neither the press leaves the animation alone.
		if (downAnimation != null) {
			animation.selectAnimation(downAnimation, false);
			animation.play();
			animation.setAnimationListener(new AnimationListener() {

				@Override
				public void onComplete(AnimationEntity entity) {
					if (downIdleAnimation != null) {
						animation.selectAnimation(downIdleAnimation, true);
						animation.play();
					}
				}

			});
		} else if (downIdleAnimation != null) {
			animation.selectAnimation(downIdleAnimation, true);
			animation.play();
		}
	}

	@Override
	public void onRelease(Entity entity, int type, float x, float y) {
		// Release mirrors press with the up names, and it is held back by the base class's minimum
		// press duration if one is set.
		if (upAnimation != null) {
			animation.selectAnimation(upAnimation, false);
			animation.play();
			animation.setAnimationListener(new AnimationListener() {

				@Override
				public void onComplete(AnimationEntity entity) {
					if (upIdleAnimation != null) {
						animation.selectAnimation(upIdleAnimation, true);
						animation.play();
					}
				}

			});
		} else if (upIdleAnimation != null) {
			animation.selectAnimation(upIdleAnimation, true);
			animation.play();
		}
	}

}
