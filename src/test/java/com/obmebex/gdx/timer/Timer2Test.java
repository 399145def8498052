/*
 * Drives four Timer2 instances by hand with equal 0.25 s steps and records which tasks ran, in
 * order. It checks that firing follows elapsed time, that the repeating timer fires once more and
 * then stops, and that a cancelled timer never fires.
 */
package com.obmebex.gdx.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Timers run their tasks in the order their delays run out; a repeating one stops after its
 * repeats and a cancelled one never runs.
 */
public class Timer2Test {

    private final List<String> order = new ArrayList<String>();

    private Runnable log(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                order.add(name);
            }
        };
    }

    @Test
    public void tasksRunInDelayOrder() {
        Timer2 late = new Timer2(log("late"), 1f);
        Timer2 early = new Timer2(log("early"), 0.5f);
        // The expected order below has tick running at 0.25 s and 0.75 s, so it fires at its first
        // delay and repeats once after 0.5 s.
        Timer2 tick = new Timer2(log("tick"), 0.25f, 0.5f, 1);
        Timer2 cancelled = new Timer2(log("cancelled"), 0.25f);
        cancelled.cancel();
        List<Timer2> timers = Arrays.asList(late, early, tick, cancelled);

        // Six steps reach 1.5 s, past every due time, so a further repeat or a run of the
        // cancelled timer would show up in the list.
        for (int frame = 0; frame < 6; frame++) {
            for (Timer2 timer : timers) {
                timer.update(0.25f);
            }
        }

        assertEquals(Arrays.asList("tick", "early", "tick", "late"), order);
        assertFalse(tick.isRunning());
        assertFalse(late.isRunning());
    }
}
