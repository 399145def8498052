package com.obmebex.gdx.touch;

/**
 * Common type of the handlers an entity can be given for clicks; every OnTouchHandler is one.
 */
public interface ClickHandler extends TouchListener {
}
