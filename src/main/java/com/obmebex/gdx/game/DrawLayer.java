/*
 * An entity list tagged with the z order that DrawOrder groups it under.
 */
package com.obmebex.gdx.game;

import com.obmebex.gdx.entity.Entity;

import java.util.ArrayList;

/**
 * 渲染图层
 */
public class DrawLayer extends ArrayList<Entity> {

	private int zOrder;

	public DrawLayer(int zOrder) {
		this.zOrder = zOrder;
	}

	public int getZOrder() {
		return zOrder;
	}
}
