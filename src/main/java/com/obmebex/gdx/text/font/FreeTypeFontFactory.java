/*
 * Lets a FreeType generator act as a FontFactory: its inherited generateFont builds fonts from the
 * font file given here.
 */
package com.obmebex.gdx.text.font;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * TrueTypleFont工厂
 * 
 */
public class FreeTypeFontFactory extends FreeTypeFontGenerator implements
		FontFactory {

	/**
	 * 创建实例
	 */
	public FreeTypeFontFactory(FileHandle fontFile) {
		super(fontFile);
	}

	// generateFont 由 FreeTypeFontGenerator 实现
}
