/*
 * Loads and saves the player's game and user records through plugin storage, caching each after
 * the first read. Game state is cached only weakly and reread from storage once collected, while
 * user state stays strongly cached. Missing, empty or unparsable stored data falls back to a new
 * empty record. addProgress and removeHouseState read the current record, change it and write it
 * back at once, and getPointValue turns the progress count into a fraction of eight.
 */
package com.obmebex.lms.matown.handler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.lib.gdx.core.usage.UsageCollector;

import java.lang.ref.WeakReference;

/**
 * 存档管理者
 */
public class SaveStateManager implements UsageCollector {
	
	private static SaveStateManager instance;

	public static SaveStateManager getInstance() {
		if (instance == null) {
			instance = new SaveStateManager();
		}
		return instance;
	}

	private UserState userState;
	/**
	 * Weak cache: a GameState no longer held elsewhere may be collected, and the next getGameState
	 * then reparses it from storage.
	 */
	private WeakReference<GameState> gameStateRef;

	public SaveStateManager() {
		gameStateRef = new WeakReference<GameState>(null);
	}

	/**
	 * 获取游戏内用户设定数据
	 */
	public GameState getGameState() {
		GameState gameState = gameStateRef.get();
		if (gameState == null) {
			String data = PluginRegistry.storage.get(GameState.ID, String.class);
			if (data != null && !data.equals("")) {
				try {
					// A parse failure is only printed; gameState stays null and a fresh one is
					// made below.
					gameState = new Json().fromJson(GameState.class, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (gameState == null) {
			gameState = new GameState();
		}
		// Rewrapped on every call, so the returned object is always the cached one.
		gameStateRef = new WeakReference<GameState>(gameState);
		return gameState;
	}

	/**
	 * 保存game state（以JSON字符串存储）
	 */
	public void saveGameState(GameState state) {
		String data = new Json().toJson(state);
		PluginRegistry.storage.put(GameState.ID, data);

		// Caches the saved object so that a following getGameState returns this same instance
		// without reparsing.
		gameStateRef = new WeakReference<GameState>(state);
	}

	/**
	 * 获取游戏内用户数据
	 */
	public UserState getUserState() {

		if (userState == null) {
			String data = PluginRegistry.storage.get(UserState.ID, String.class);
			if (data != null && !data.equals("")) {
				try {
					userState = new Json().fromJson(UserState.class, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (userState == null) {
			userState = new UserState();
		}

		return userState;
	}

	/**
	 * 保存UserState
	 */
	public void saveUserState(UserState state) {
		userState = state;

		// Stores the object itself, not JSON text as saveGameState does.
		PluginRegistry.storage.put(UserState.ID, state);
	}

	public void addProgress(String houseName) {
		UserState state = getUserState();
		// progress is a set, so a house already recorded adds nothing, though the state is still
		// saved.
		state.getProgress().add(houseName);

		saveUserState(state);
	}

	/**
	 * 把某个房间的数据清除
	 */
	public void removeHouseState(String houseName) {

		GameState state = getGameState();
		// Removing an absent name changes nothing, yet the state is still written back.
		state.getHouseStateMap().remove(houseName);

		saveGameState(state);
	}

	@Override
	public float getPointValue() {
		UserState state = getUserState();
		// Fraction of eight houses; for example 3 entries give 0.375. The value is not capped, so
		// more than eight entries exceed 1.
		return state.getProgress().size() / 8.0f;
	}
}
