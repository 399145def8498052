package com.obmebex.gdx.io.persistent.property;

import com.obmebex.gdx.record.Recordable;

/**
 * 持久化属性内部数据存储类
 *
 */
public class PersistentPropertyData<T> implements Recordable {

    /**
     * 属性名称
     */
    public String key;

    /**
     * 属性值
     */
    public T value;

    /***
     * 版本号
     */
    public String version;

}
