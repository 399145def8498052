/*
 * Drawable that accepts listeners notified through onStart and onEnd callbacks.
 */
package com.obmebex.gdx.actor;

public interface Listenable extends Drawable2 {

	void addListener(ActorListener actorListener);

	public static interface ActorListener {
		void onStart();

		void onEnd();
	}
	
}
