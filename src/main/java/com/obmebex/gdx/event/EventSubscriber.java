/*
 * Listener contract: getEventTypes lists exact event classes, and onEvent receives each matching
 * posted event.
 */
package com.obmebex.gdx.event;

public interface EventSubscriber {
    void onEvent(Object event);

    Class[] getEventTypes();
}
