package com.obmebex.gdx.plugin;

import java.util.Map;

/**
 * 向stats服务发送日志
 */
public interface StatsPlugin {

    /**
     * 获取sessionId
     */
    String getSessionId();

    /**
     * 直接写入event到stats服务
     *
     */
    public void logEvent(String eventType, String... custom);

    /**
     * 向stats服务发送count统计
     *
     * @param eventType 事件类型
     * @param value 累计计数
     */
    public void logCount(String eventType, int value);

    /**
     * 向stats服务发送带自定义信息的count统计
     *
     * @param eventType 事件类型
     * @param value 累计计数
     * @param custom 自定义信息
     */
    public void logCountWithParams(String eventType, int value, Map<String, Object> custom);

    /**
     * 添加累加的event
     *
     * @param event 事件
     * @param value 数值
     */
    public void addValue(String event, int value);

    /**
     * 设置event的累计值
     *
     * @param event 事件
     * @param value 数值
     */
    public void setValue(String event, int value);
}
