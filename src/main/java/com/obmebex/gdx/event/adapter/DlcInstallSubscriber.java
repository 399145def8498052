/*
 * Adapter that registers for both DLCInstallEvent and ProgressEvent and routes each to
 * onDlcInstall or onProgress. Because the bus matches exact classes, it receives every
 * ProgressEvent posted on its bus, whatever the source.
 */
package com.obmebex.gdx.event.adapter;

import com.obmebex.gdx.event.EventSubscriber;
import com.obmebex.gdx.event.ProgressEvent;
import com.obmebex.gdx.event.object.DLCInstallEvent;

public abstract class DlcInstallSubscriber implements EventSubscriber {
    @Override
    public void onEvent(Object event) {
        if (event instanceof DLCInstallEvent) {
            onDlcInstall((DLCInstallEvent) event);
        } else if (event instanceof ProgressEvent) {
            onProgress((ProgressEvent) event);
        }
    }

    @Override
    public Class[] getEventTypes() {
        return new Class[]{DLCInstallEvent.class, ProgressEvent.class};
    }

    public abstract void onDlcInstall(DLCInstallEvent event);

    public abstract void onProgress(ProgressEvent event);
}
