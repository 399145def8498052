/*
 * Payload-free ResultEvent: the no-arg constructor gives success with a null result, and the
 * Throwable constructor gives failure.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.event.ResultEvent;

public class ActionStartEvent extends ResultEvent<Void> {
    public ActionStartEvent() {
        super((Void) null);
    }

    public ActionStartEvent(Throwable error) {
        super(error);
    }
}
