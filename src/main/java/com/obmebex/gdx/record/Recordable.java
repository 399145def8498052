package com.obmebex.gdx.record;

/**
 * 可持久化记录的对象（标记接口）
 */
public interface Recordable {
}
