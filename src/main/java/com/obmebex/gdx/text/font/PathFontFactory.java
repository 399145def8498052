/*
 * Builds a bitmap font for the given parameters by looking up a font file under the stored path,
 * scaling it to the requested size unless strict mode forbids that, and tinting it with the
 * requested color. If no file is found, it returns the built-in default font when configuration
 * allows, and otherwise null.
 */
package com.obmebex.gdx.text.font;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.graphicsutil.BitmapFontUtil;
import com.obmebex.gdx.log.AppRuntimeException;

/**
 * 路径文字工厂
 * 
 */
public class PathFontFactory implements FontFactory {

	private String fontPath;

	/**
	 * 创建实例
	 * 
	 * @param fontPath 字体目录
	 */
	public PathFontFactory(String fontPath) {
		this.fontPath = fontPath;
	}

	/**
	 * 创建字体
	 */
	@Override
	public BitmapFont generateFont(FreeTypeFontGenerator.FreeTypeFontParameter parameter) {
		FileHandle fontFile = BitmapFontUtil.findFontFile(this.fontPath, parameter);
		BitmapFont bitmapFont = null;

		if (fontFile != null) {
			bitmapFont = new BitmapFont(fontFile, true);

			// 获取固有大小
			int intrinsicSize = BitmapFontUtil.getFontSize(bitmapFont);

			// 若字体大小和规定不一致
			if (intrinsicSize != parameter.size) {

				if (AppConfig.strictMode) {
					throw new AppRuntimeException("Resizing bitmap font is not allowed");
				}
				// 更改缩放
				else {
					// The float cast avoids integer division; for example, a font whose size is 16
					// with a requested size of 24 gets scale 1.5.
					bitmapFont.getData().setScale(parameter.size / (float) intrinsicSize);
				}

			}

			bitmapFont.setColor(parameter.color);
		}

		// 若找不到字体,按配置用默认字体代替
		else {
			if (AppConfig.allowDefaultFont) {
				bitmapFont = new BitmapFont(true);
			}
		}

		return bitmapFont;
	}
}
