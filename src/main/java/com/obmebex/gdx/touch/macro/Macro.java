/*
 * An ArrayList of touch events that acts as a Recordable macro for recording and replay.
 */
package com.obmebex.gdx.touch.macro;

import com.obmebex.gdx.record.Recordable;
import com.obmebex.gdx.touch.TouchEvent;

import java.util.ArrayList;

public class Macro extends ArrayList<TouchEvent> implements Recordable {

    private static final long serialVersionUID = 6623844014066599672L;

}
