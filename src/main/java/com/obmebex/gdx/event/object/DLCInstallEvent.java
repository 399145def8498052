/*
 * Payload-free ResultEvent for a DLC install outcome. The nested DLCInstallCancelledException is
 * an AppRuntimeException with a fixed message, so it fits the Throwable constructor as a failure.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.event.ResultEvent;
import com.obmebex.gdx.log.AppRuntimeException;

/**
 * DLC安装事件
 */
public class DLCInstallEvent extends ResultEvent<Void> {
    public DLCInstallEvent() {
        super((Void) null);
    }

    public DLCInstallEvent(Throwable error) {
        super(error);
    }

    public static class DLCInstallCancelledException extends AppRuntimeException {
        public DLCInstallCancelledException() {
            super("installed is cancelled by user");
        }
    }
}
