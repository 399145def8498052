/*
 * Adapter that declares ActionCompleteEvent and ActionStartEvent to the bus and routes each to its
 * own abstract handler by instanceof. Any other object passed to onEvent is ignored.
 */
package com.obmebex.gdx.event.adapter;

import com.obmebex.gdx.event.EventSubscriber;
import com.obmebex.gdx.event.object.ActionCompleteEvent;
import com.obmebex.gdx.event.object.ActionStartEvent;

public abstract class ActionSubscriber implements EventSubscriber {
    @Override
    public void onEvent(Object event) {
        if (event instanceof ActionCompleteEvent) {
            onActionComplete((ActionCompleteEvent) event);
        } else if (event instanceof ActionStartEvent) {
            onActionStart((ActionStartEvent) event);
        }
    }

    @Override
    public Class[] getEventTypes() {
        // A new array is built on each call; EventBus reads it at subscribe and again at
        // unsubscribe.
        return new Class[]{ActionCompleteEvent.class, ActionStartEvent.class};
    }

    public abstract void onActionComplete(ActionCompleteEvent event);
    public abstract void onActionStart(ActionStartEvent event);
}
