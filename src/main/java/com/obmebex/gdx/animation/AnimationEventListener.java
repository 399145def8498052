/*
 * Callback for the named events fired by an entity's playing animation.
 */
package com.obmebex.gdx.animation;

/**
 * 动画事件监听: receives the name of the playing animation and of the event it fired.
 */
public interface AnimationEventListener {

	void onEvent(AnimationEntity entity, String animationName, String eventName);
}
