/*
 * Recordable record of the player's last house and the set of completed house names, which
 * SaveStateManager stores under ID.
 */
package com.obmebex.lms.matown.handler;

import com.obmebex.gdx.record.Recordable;

import java.util.HashSet;
import java.util.Set;

public class UserState implements Recordable {
	public static final String ID = "com.obmebex.lms.matown.handler.UserState";

	/**
	 * Null until set.
	 */
	private String lastHouse;
	/**
	 * Starts as an empty HashSet; the getter returns the live set, so additions through it change
	 * this state.
	 */
	private Set<String> progress;

	public UserState() {
		progress = new HashSet<String>();
	}

	public String getLastHouse() {
		return lastHouse;
	}

	public void setLastHouse(String lastHouse) {
		this.lastHouse = lastHouse;
	}

	public Set<String> getProgress() {
		return progress;
	}

	public void setProgress(Set<String> progress) {
		this.progress = progress;
	}
}
