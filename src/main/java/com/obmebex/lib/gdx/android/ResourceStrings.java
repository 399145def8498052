/*
 * Maps integer message codes to fixed Chinese display texts through a lazily created singleton.
 * The table is filled once in the private constructor and is not changed afterward.
 */
package com.obmebex.lib.gdx.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts the payment and video bridges show, by message code.
 */
public class ResourceStrings {

    private static ResourceStrings instance;

    private final Map<Integer, String> strings = new HashMap<Integer, String>();

    public static synchronized ResourceStrings getInstance() {
        if (instance == null) {
            instance = new ResourceStrings();
        }
        return instance;
    }

    private ResourceStrings() {
        // 购买
        strings.put(11001, "正在查询购买记录，请稍候");
        // 恢复购买
        strings.put(13001, "正在恢复购买，请稍候");
        strings.put(13002, "您已购买过该产品");
        strings.put(13004, "没有可恢复的购买记录");
        // 视频
        strings.put(15001, "正在加载视频");
        strings.put(15002, "视频暂时无法播放");
    }

    /**
     * The text of a message code; null for a code without text.
     */
    public String getString(int code) {
        // Codes that were not put in the constructor return null.
        return strings.get(code);
    }
}
