package com.obmebex.gdx.plugin;

/**
 * 日志记录插件
 */
public interface LogPlugin {

	/**
	 * 记录事件
	 * @param category 事件的大类
	 * @param name 事件的小类
	 * @param success 是否成功
	 */
	public void recordEvent(String category, String name, boolean success);

	/**
	 * Takes any number of message parts.
	 */
	public void logMessage(String... messages);

}
