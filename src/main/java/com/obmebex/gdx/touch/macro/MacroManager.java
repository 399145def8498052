/*
 * Records input events with times measured from the start of recording, then replays a list by
 * scheduling each event on the input handler's timer at its stored delay. The constructor links
 * itself to the handler. startRecording resets the clock and the current macro, record stamps each
 * event and appends it, and play feeds the events back into the handler's key and touch methods.
 */
package com.obmebex.gdx.touch.macro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.touch.InputHandler;
import com.obmebex.gdx.touch.TouchEvent;

/**
 * 回放系统，{@link #startRecording()}开始记录之后所有触摸事件，{@link #stopRecording()}停止记录
 * 并在需要回放时调用{@link #play(Macro)}
 *
 */
public class MacroManager {

    public static final String FILE_NAME = "macro.txt";

    private InputHandler handler;

    private Macro macro;

    private long startTime;

    private boolean recording;


    public MacroManager(InputHandler handler) {
        this.handler = handler;
        handler.setMacroManager(this);

        // Each call to startRecording begins a new macro.
        macro = new Macro();
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * 开始记录触摸事件
     */
    public void startRecording() {
        Gdx.app.log("MacroManager", "start recording macro");
        recording = true;

        // Restarting resets the time base and begins a new, empty macro.
        macro = new Macro();
        startTime = TimeUtils.millis();
    }

    /**
     * 停止记录触摸事件
     */
    public void stopRecording() {
        Gdx.app.log("MacroManager", "stop recording macro");
        // Only clears the flag; the recorded macro stays available through getMacro until the next
        // startRecording.
        recording = false;
    }

    public void record(TouchEvent event) {
        // Overwrites the event's time with the milliseconds elapsed since startRecording. Before
        // any start, startTime is 0, so the raw clock value is stored. This method appends whether
        // or not the recording flag is set.
        event.time = (TimeUtils.millis() - startTime);

        Gdx.app.log("MacroManager", event.toString());

        macro.add(event);
    }

    public Macro getMacro() {
        return macro;
    }

    /**
     * 播放事件流程
     * 
     * @param macro 要回放的事件序列
     */
    public void play(final Macro macro) {
        Gdx.app.log("MacroManager", "start playing macro");

        // All events are scheduled at once, each delayed relative to this call, so playback
        // follows the recorded offsets: 1500 ms becomes a 1.5 s delay.
        for (int i = 0; i < macro.size(); i++) {
            final TouchEvent event = macro.get(i);

            // Event times are milliseconds; the timer takes seconds, as for the end message.
            handler.getScheduler().schedule(new Timer.Task() {
                @Override
                public void run() {
                    Gdx.app.log("MacroManager", event.toString());

                    // Two literal type codes go to the key handlers and the GameWorld constants go
                    // to the touch handlers; any other type is ignored.
                    switch (event.type) {
                    case 11:
                        handler.keyDown(event.keyCode);
                        break;
                    case 12:
                        handler.keyUp(event.keyCode);
                        break;
                    case GameWorld.TOUCH_DOWN:
                        handler.touchDown(event.x, event.y, event.pointer, event.button);
                        break;
                    case GameWorld.TOUCH_DRAGGED:
                        handler.touchDragged(event.x, event.y, event.pointer);
                        break;
                    case GameWorld.TOUCH_UP:
                        handler.touchUp(event.x, event.y, event.pointer, event.button);
                        break;
                    default:
                        break;
                    }
                }
            }, event.time / 1000f);

            // The end message uses the last event's delay. Because record appends in time order,
            // that is the latest event. An empty macro schedules nothing, not even this message.
            if (i == macro.size() - 1) {
                handler.getScheduler().schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        Gdx.app.log("MacroManager", "end playing macro");
                    }
                }, (float)event.time / 1000);
            }
        }
    }
}
