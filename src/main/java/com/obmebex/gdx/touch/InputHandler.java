/*
 * Dispatches libGDX input events to a stack of registered processors through one process-wide
 * instance. Each event goes to the processors from the most recently registered back to the first,
 * and stops at the first one that returns true; the returned value tells libGDX whether any
 * processor handled it. Key down/up and touch down/up/drag events are handed to the attached
 * MacroManager before dispatch, when it is recording, so unhandled events are recorded as well.
 * Typed keys, mouse moves and scrolls are never recorded.
 */
package com.obmebex.gdx.touch;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.touch.macro.MacroManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 输入分发: the application's input processor. It hands each event to the registered processors,
 * the last registered first, until one handles it.
 */
public class InputHandler implements InputProcessor {

	private static InputHandler instance;

	/**
	 * Registration order sets priority: the last element is asked first.
	 */
	private final List<InputProcessor> processors = new CopyOnWriteArrayList<InputProcessor>();

	private final Timer scheduler = new Timer();

	private MacroManager macroManager;

	/**
	 * Created lazily on first call; every caller shares this instance, its processors and its
	 * scheduler.
	 */
	public static InputHandler getInstance() {
		if (instance == null) {
			instance = new InputHandler();
		}
		return instance;
	}

	public void register(InputProcessor processor) {
		// Duplicates are ignored, so a processor registered twice still gets each event once, and
		// one unregister removes it.
		if (!processors.contains(processor)) {
			processors.add(processor);
		}
	}

	public void unregister(InputProcessor processor) {
		processors.remove(processor);
	}

	/**
	 * Timer for replaying input (see MacroManager).
	 */
	public Timer getScheduler() {
		return scheduler;
	}

	/**
	 * The macro manager that records the input while it is recording (a MacroManager sets itself).
	 */
	public void setMacroManager(MacroManager macroManager) {
		this.macroManager = macroManager;
	}

	/**
	 * Wraps the event only when a manager is set and recording; otherwise the call does nothing.
	 */
	private void record(int type, int x, int y, int pointer, int button, int keyCode) {
		if (macroManager != null && macroManager.isRecording()) {
			macroManager.record(new TouchEvent(type, x, y, pointer, button, keyCode));
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Key events are recorded with zero coordinates, pointer and button; only the key code is
		// kept.
		record(11, 0, 0, 0, 0, keycode);
		// The index loop runs from the end, so the processor registered last gets the first chance
		// to handle the key.
		for (int i = processors.size() - 1; i >= 0; i--) {
			if (processors.get(i).keyDown(keycode)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		record(12, 0, 0, 0, 0, keycode);
		for (int i = processors.size() - 1; i >= 0; i--) {
			if (processors.get(i).keyUp(keycode)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		for (int i = processors.size() - 1; i >= 0; i--) {
			if (processors.get(i).keyTyped(character)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		record(GameWorld.TOUCH_DOWN, screenX, screenY, pointer, button, 0);
		for (int i = processors.size() - 1; i >= 0; i--) {
			if (processors.get(i).touchDown(screenX, screenY, pointer, button)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		record(GameWorld.TOUCH_UP, screenX, screenY, pointer, button, 0);
		for (int i = processors.size() - 1; i >= 0; i--) {
			if (processors.get(i).touchUp(screenX, screenY, pointer, button)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		record(GameWorld.TOUCH_DRAGGED, screenX, screenY, pointer, 0, 0);
		for (int i = processors.size() - 1; i >= 0; i--) {
			if (processors.get(i).touchDragged(screenX, screenY, pointer)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		for (int i = processors.size() - 1; i >= 0; i--) {
			if (processors.get(i).mouseMoved(screenX, screenY)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		for (int i = processors.size() - 1; i >= 0; i--) {
			if (processors.get(i).scrolled(amountX, amountY)) {
				return true;
			}
		}
		return false;
	}
}
