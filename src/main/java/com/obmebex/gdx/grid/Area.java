/*
 * Mutable row and column pair naming one grid cell; neither value is checked.
 */
package com.obmebex.gdx.grid;

/**
 * One cell of a grid, by row and column.
 */
public class Area {

	public int row;

	public int column;

	public Area(int row, int column) {
		this.row = row;
		this.column = column;
	}
}
