package com.obmebex.gdx.text.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * 
 * Font 创建工厂
 * 
 */
public interface FontFactory {

	/**
	 * 创建字体
	 * 
	 * @param parameter 字体参数
	 * @return 字体
	 */
	BitmapFont generateFont(FreeTypeFontGenerator.FreeTypeFontParameter parameter);
}
