/*
 * Supplies the map game as one lazily created shared instance and reports the "ui.map" type.
 */
package com.obmebex.lms.matown.ui.map;

import com.obmebex.lms.matown.BaseMatownAsset;
import com.obmebex.lms.matown.BaseMatownGame;
import com.obmebex.lms.matown.BaseMatownWorld;

import java.lang.ref.WeakReference;

public class UiMapGame extends BaseMatownGame<BaseMatownWorld, BaseMatownAsset> {

    private static WeakReference<UiMapGame> instance;

    public static UiMapGame getInstance() {
        UiMapGame game = null;

        // The reference is weak, so once the previous game has been garbage collected the next
        // call builds and caches a fresh one.
        if (instance == null || (game = instance.get()) == null) {
            game = new UiMapGame();
            instance = new WeakReference<UiMapGame>(game);
        }

        return game;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
