/*
 * Success-or-failure signal with no payload, built on ResultEvent<Void>.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.event.ResultEvent;

public class ActionCompleteEvent extends ResultEvent<Void> {
    public ActionCompleteEvent() {
        // The cast selects ResultEvent(T); a bare null would be ambiguous with
        // ResultEvent(Throwable).
        super((Void) null);
    }

    public ActionCompleteEvent(Throwable error) {
        super(error);
    }
}
