/*
 * Holds secondary games. add creates and loads each game only when that hasn't happened yet, then
 * keeps it. dispose disposes every held game and empties the list.
 */
package com.obmebex.gdx.fragment;

import com.badlogic.gdx.utils.Disposable;
import com.obmebex.gdx.jade.JadeGame;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理附属游戏的列表
 */
public class FragmentGameList implements Disposable {
	private List<JadeGame> games = new ArrayList<JadeGame>();
	
	public FragmentGameList() {
		
	}
	
	public void add(JadeGame game) {
		if (!game.isCreated()) {
			game.create();
		}
		if (!game.isLoaded()) {
			game.load();
		}

		this.games.add(game);
	}
	
	/**
	 * 丢弃附属游戏对象
	 */
	@Override
	public void dispose() {
		for (JadeGame game: games) {
			game.dispose();
		}
		games.clear();
	}
	
}
