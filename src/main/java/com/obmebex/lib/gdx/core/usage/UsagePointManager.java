/*
 * Keeps a global, lazily created point count that is persisted in preferences under
 * USAGE_POINT_KEY. The constructor posts a startup task that loads the stored count, so the count
 * reflects storage only after the startup queue runs that task.
 */
package com.obmebex.lib.gdx.core.usage;

import com.obmebex.gdx.plugin.PluginRegistry;

/**
 * 用于统计收费点
 */
public class UsagePointManager {

    /**
     * 收费点数保存键
     */
    public static final String USAGE_POINT_KEY = "com.obmebex.lib.gdx.core.usage.point";

    /**
     * 实例, 静态对象, 可用于全局累计
     */
    private static UsagePointManager instance;

    /**
     * 当前收费点数
     */
    private int pointCount;

    /**
     * 获取管理器实例, 这是一个静态对象, 全局可用来累计收费点数
     *
     * @return 管理器实例
     */
    public static UsagePointManager getInstance() {
        // The instance is created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new UsagePointManager();
        }
        return instance;
    }

    public UsagePointManager() {
        PluginRegistry.startup.post(new Runnable() {
            @Override
            public void run() {
                loadPointCount();
            }
        });
    }

    /**
     * 加载已累计点数
     *
     * @return 累计点数
     */
    private int loadPointCount() {
        // Storage is read only while the in-memory count is still 0, so a nonzero count is never
        // overwritten by the stored value.
        if (pointCount == 0 && PluginRegistry.preferences.contains(USAGE_POINT_KEY)) {
            pointCount = PluginRegistry.preferences.get(USAGE_POINT_KEY, Integer.class);
        }
        return pointCount;
    }

    /**
     * 保存累计点数
     */
    private void savePointCount() {
        // Stores the current count, loading it from preferences first if it is still 0.
        PluginRegistry.preferences.put(USAGE_POINT_KEY, loadPointCount());
    }

    /**
     * 添加一个收费点, 目前不做任何处理
     *
     * @param collector 收费点
     */
    public void addCollector(UsageCollector collector) {
    }
}
