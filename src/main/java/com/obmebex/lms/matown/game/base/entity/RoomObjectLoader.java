/*
 * Parses a JSON array of room objects once, in the constructor, and buckets them by Type so the
 * game can ask for items, decorations, diamonds, the entrance and the exit.
 */
package com.obmebex.lms.matown.game.base.entity;

import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomObjectLoader {

	private Map<String, List<RoomObjectInfo>> objectsByType = new HashMap<String, List<RoomObjectInfo>>();

	public RoomObjectLoader(String text){
		RoomObjectInfo[] data = new Json().fromJson(RoomObjectInfo[].class, text);
		for(int i = 0; i < data.length; i++){
			RoomObjectInfo objectData = data[i];

			// Objects that share a type keep their JSON order within the bucket; an object with no
			// type is grouped under the null key, which HashMap allows.
			if(!objectsByType.containsKey(objectData.getType())) {
				objectsByType.put(objectData.getType(), new ArrayList<RoomObjectInfo>());
			}
			objectsByType.get(objectData.getType()).add(objectData);
		}
	}

	public List<RoomObjectInfo> getItemObjects(){
		return objectsByType.get(RoomObjectInfo.TYPE_ITEM);
	}

	/**
	 * Only the first exit is returned when several are listed, and null when there is none; the
	 * list getters likewise return null, not an empty list, for an absent type.
	 */
	public RoomObjectInfo getExitObject(){
		return objectsByType.containsKey(RoomObjectInfo.TYPE_EXIT)? objectsByType.get(RoomObjectInfo.TYPE_EXIT).get(0): null;
	}

	public RoomObjectInfo getEntranceObject(){
		return objectsByType.containsKey(RoomObjectInfo.TYPE_ENTRANCE)? objectsByType.get(RoomObjectInfo.TYPE_ENTRANCE).get(0): null;
	}

	public List<RoomObjectInfo> getDecorationObjects(){
		return objectsByType.get(RoomObjectInfo.TYPE);
	}

    public List<RoomObjectInfo> getDiamondObjects() {
		return objectsByType.get(RoomObjectInfo.TYPE_DIAMOND);
    }
}
