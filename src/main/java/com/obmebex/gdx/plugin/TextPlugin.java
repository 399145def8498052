package com.obmebex.gdx.plugin;

import com.obmebex.gdx.actor.ColoredText;
import com.obmebex.gdx.text.FontConfig;
import com.obmebex.gdx.text.FontResource;

/**
 * Builds text objects from a FontConfig, either as a renderable ColoredText or as a FontResource
 * layout.
 */
public interface TextPlugin {

	/**
	 * 创建指定字体和尺寸的 ColoredText 实例
	 * @param config 字体配置
	 * @return  创建的 ColoredText 实例
	 */
	public ColoredText createFont(FontConfig config);

	/**
	 * 创建指定字体和尺寸的 Layout
	 * @param config 字体配置
	 * @return 创建的 FontResource 实例
	 */
	public FontResource createLayout(FontConfig config);

}
