/*
 * Payload-free ResultEvent: the no-arg constructor means success, and the Throwable constructor
 * means failure.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.event.ResultEvent;

public class ActionEndEvent extends ResultEvent<Void> {
    public ActionEndEvent() {
        super((Void) null);
    }

    public ActionEndEvent(Throwable error) {
        super(error);
    }
}
