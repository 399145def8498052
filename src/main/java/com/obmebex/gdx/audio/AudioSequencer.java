package com.obmebex.gdx.audio;

/**
 * 音效混合器, 按时间线组合多个音效样本.
 */
public interface AudioSequencer {

	/**
	 * 设置循环起始帧
	 */
	public void setLoopStart(int loopStart);

	/**
	 * 加载样本数据
	 *
	 * @param samples 样本数据
	 */
	public void loadSamples(byte[] samples);

	/**
	 * 设置样本及其对应的时间线. 两个数组成对出现.
	 *
	 * @param samples 样本
	 * @param timeline 时间线
	 */
	public void setTimeline(String samples[], float timeline[]);

	/**
	 * 开始混合器
	 */
	public void begin();

	/**
	 * 定位到指定位置
	 *
	 * @param seconds 位置, 单位为秒
	 */
	public void seek(float seconds);

	/**
	 * 结束混合器
	 */
	public void finish();

	/**
	 * 重置混合器
	 */
	public void reset();

	/**
	 * 设置重复次数
	 *
	 * @param numRepeat 重复次数
	 */
	public void setRepeatCount(int numRepeat);

	/**
	 * 追加样本及其对应的时间线. 两个数组成对出现.
	 *
	 * @param samples 样本
	 * @param timeline 时间线
	 */
	public void appendTimeline(String samples[], float[] timeline);

}
