/*
 * Each method hands straight to JsonUtils; deserializeList passes List.class as the container type
 * and clazz as the element type.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.io.persistent.json.JsonUtils;

import java.util.List;

/**
 * 使用Json来序列化/反序列化。
 */
public class JsonSerializerPlugin implements SerializationPlugin {

	@Override
	public <T> String serialize(T object) {
		return JsonUtils.toJson(object);
	}

	@Override
	public <T> T deserialize(Class<T> clazz, String str) {
		return JsonUtils.fromJson(clazz, str);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> deserializeList(Class<T> clazz, String str) {
		return JsonUtils.fromJson(List.class, clazz, str);

	}

}
