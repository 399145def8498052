package com.obmebex.gdx.plugin;

import java.util.List;

/**
 * 数据转换插件
 */
public interface SerializationPlugin {

	/**
	 * 对象序列化
	 * @param object 序列化对象
	 * @return 序列化字符串
	 */
	public <T> String serialize(T object);

	/**
	 * 反序列化字符串
	 * @param classOfT 目标类型
	 * @param result 序列化字符串
	 * @return 反序列化对象
	 */
	public <T> T deserialize(Class<T> classOfT, String result);

	/**
	 * 反序列化字符串列表
	 * @param classOfT 目标类型
	 * @param result 序列化字符串
	 * @return 反序列化对象列表
	 */
	public <T> List<T> deserializeList(Class<T> classOfT, String result);

}
