/*
 * Recordable container mapping house names to their HouseState, which SaveStateManager stores as
 * JSON text under ID.
 */
package com.obmebex.lms.matown.handler;

import com.obmebex.gdx.record.Recordable;
import com.obmebex.lms.matown.game.base.argument.HouseState;

import java.util.HashMap;
import java.util.Map;

public class GameState implements Recordable {
	public static final String ID = "com.obmebex.lms.matown.handler.GameState";

	/**
	 * Starts empty; the getter hands out the live map, so edits through it change this state, and
	 * the setter replaces the whole reference.
	 */
	private Map<String, HouseState> houseStateMap;

	public GameState() {
		houseStateMap = new HashMap<String, HouseState>();
	}

	public Map<String, HouseState> getHouseStateMap() {
		return houseStateMap;
	}

	public void setHouseStateMap(Map<String, HouseState> houseStateMap) {
		this.houseStateMap = houseStateMap;
	}
}
