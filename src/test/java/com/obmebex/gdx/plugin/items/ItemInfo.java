package com.obmebex.gdx.plugin.items;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeItemInfo;

/** The item infos of a game in this package, read by DefaultFactoryPlugin by this class's name. */
public class ItemInfo extends JadeItemInfo {

	public ItemInfo() {
		data = new JadeItemInfo[]{new JadeItemInfo("door", "", "door.png", "10", "20")};
	}

	@SuppressWarnings("rawtypes")
	public static class Game extends JadeGame {
	}
}
