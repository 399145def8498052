package com.obmebex.gdx.touch.key;

/**
 * 键盘内容处理监听器
 *
 */
public interface KeyListener {

	/**
	 * 填写文本事件 - 对应{@linkplain InputProcessor#keyTyped}事件
	 *
	 * @param character 触发的中间字符
	 * @return 是否成功
	 */
	boolean onKeyTyped(char character);

	/**
	 * 下移动键时间 - 对应{@linkplain InputProcessor#keyDown}事件
	 *
	 * @param keycode 特定键码
	 * @return 是否成功
	 */
	boolean onKeyDown(int keycode);

	/**
	 * 上移动键事件 - 对应{@linkplain InputProcessor#keyUp}事件
	 *
	 * @param keycode 特定键码
	 * @return 是否成功
	 */
	boolean onKeyUp(int keycode);

}
