/*
 * Adds a second listener type with the same start and end callbacks, alongside the inherited actor
 * listener.
 */
package com.obmebex.gdx.actor;

public interface Interactive extends Listenable {

	void addListener(InteractiveListener interactiveListener);

	public static interface InteractiveListener {
		void onStart();

		void onEnd();
	}

	
}
