/*
 * Supplies a font's name and file path; TextEntity reads the path to load the font.
 */
package com.obmebex.gdx.text;

/**
 * 字体配置: a font's name and the path of its font file.
 */
public interface FontConfig {

	String getName();

	String getPath();
}
