/*
 * Adapter that registers for AssetMapEvent only and hands each one to onAssetMap; anything else
 * reaching onEvent is dropped.
 */
package com.obmebex.gdx.event.adapter;

import com.obmebex.gdx.event.EventSubscriber;
import com.obmebex.gdx.event.object.AssetMapEvent;

public abstract class AssetMapSubscriber implements EventSubscriber {
    @Override
    public void onEvent(Object event) {
        if (event instanceof AssetMapEvent) {
            onAssetMap((AssetMapEvent) event);
        }
    }

    @Override
    public Class[] getEventTypes() {
        return new Class[]{AssetMapEvent.class};
    }

    public abstract void onAssetMap(AssetMapEvent event);
}
