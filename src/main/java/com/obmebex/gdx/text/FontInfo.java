/*
 * Plain FontConfig holding a name and path fixed at construction.
 */
package com.obmebex.gdx.text;

/**
 * 字体信息
 */
public class FontInfo implements FontConfig {

	private final String name;
	private final String path;

	public FontInfo(String name, String path) {
		this.name = name;
		this.path = path;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPath() {
		return path;
	}
}
