package com.obmebex.gdx.util.tween;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Quad;

/**
 * Eases for moves under gravity.
 */
public class TweenEases {

    /** Falling: starts slow and speeds up. */
    public static final TweenEquation FALL = Quad.IN;

    /** Rising: starts fast and slows down to the top. */
    public static final TweenEquation RISE = Quad.OUT;
}
