package com.obmebex.gdx.io.persistent.property;

import com.obmebex.gdx.record.Recordable;

/**
 * 属性值接口，支持Json序列化
 *
 */
public interface PropertyValue extends Recordable {
}
