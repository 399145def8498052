/*
 * Forwards the game to BaseMatownAsset's constructor and adds nothing else.
 */
package com.obmebex.lms.matown.ui.map;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.BaseMatownAsset;

public class UiMapAsset extends BaseMatownAsset {

    public UiMapAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
