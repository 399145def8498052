/*
 * Holds the settings of one room object read from JSON: its name, type, dialog side, indicator
 * side, animation value and sound. The constants are the values the game compares Type, Dialog and
 * Indicator against, and RoomObjectLoader groups objects by Type.
 */
package com.obmebex.lms.matown.game.base.entity;

import com.obmebex.gdx.record.Recordable;

public class RoomObjectInfo implements Recordable {
	public static final String TYPE = "decoration";
	public static final String TYPE_ENTRANCE = "entrance";
	public static final String TYPE_EXIT = "exit";
	public static final String TYPE_ITEM = "item";
	public static final String TYPE_DIAMOND = "diamond";

	public static final String DIALOG_LEFT = "left";
	public static final String DIALOG_RIGHT = "right";
	public static final String DIALOG_TOP_RIGHT = "top_right";

	public static final String INDICATOR_LEFT = "left";
	public static final String INDICATOR_RIGHT = "right";
	public static final String INDICATOR_TOP = "top";
	public static final String INDICATOR_BOTTOM = "bottom";

	public static final String ANIMATION_IDLE = "idle";
	public static final String ANIMATION_EFFECT = "effect";

	/**
	 * libGDX Json fills fields by matching JSON keys to field names, so these capitalised names
	 * are the keys the data must use.
	 */
	private String Name;
	private String Type;
	private String Dialog;
	private String Indicator;
	private String Animation;
	private String Sound;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getType() {
		return Type;
	}

  public void setType(String type) {
	Type = type;
  }

  public String getDialog() {
	return Dialog;
  }

  public void setDialog(String dialog) {
	Dialog = dialog;
  }

  public String getIndicator() {
	return Indicator;
  }

  public void setIndicator(String indicator) {
	Indicator = indicator;
  }

	public String getAnimation() {
		return Animation;
	}

  public void setAnimation(String animation) {
	Animation = animation;
  }

  public String getSound() {
	return Sound;
  }

  public void setSound(String sound) {
	Sound = sound;
  }

	/**
	 * Animation is read as a number: null, "0" or "0.0" give false, "1.5" gives true, and text
	 * that is not a number makes Float.parseFloat throw NumberFormatException.
	 */
	public boolean isAnimationActive(){
  	  return Animation != null && Float.parseFloat(Animation) != 0;
	}
}
