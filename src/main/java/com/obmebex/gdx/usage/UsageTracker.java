/*
 * Accumulates per-module play time for the current day and persists each day's map through
 * PluginRegistry.notifier under a yyyyMMdd key. The constructor starts a background load of
 * today's map. Until that load finishes, usageMap is null and recordUsage records nothing.
 * recordUsage detects a change of date, saves a copy of the old day under its own key, starts an
 * empty map, then adds time to the module's UsageEntry. getUsageByDate serves today from memory
 * and other days from storage, and each save runs on a new thread of its own.
 */
package com.obmebex.gdx.usage;

import com.esotericsoftware.kryo.Kryo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.util.common.UsageEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 记录游戏各模块每天的使用时长
 */
public class UsageTracker {

    public static final String USAGE_KEY = "GameUsageData";

    private static UsageTracker instance;

    /**
     * Maps module name to accumulated entry for currentDate; for today, getUsageByDate hands out
     * this same map.
     */
    private Map<String, UsageEntry> usageMap;

    /**
     * The day usageMap belongs to, compared with today() on each record to detect a rollover.
     */
    private String currentDate;

    /**
     * Creates the shared tracker on first call; the public constructor still allows separate
     * instances, each loading its own map.
     */
    public static UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    public UsageTracker() {
        this.currentDate = today();
        this.loadUsage();
    }

    /**
     * 根据特定日期加载
     */
    public Map<String, UsageEntry> getUsageByDate(Date date) {
        String dateKey = formatDate(date);
        Map storageMap;

        // 如果是今天，则使用缓存数据
        if (dateKey.equals(today())) {
            // Today's map is the live one, so callers see later records, and may get null before
            // the load finishes.
            storageMap = this.usageMap;
        } else {
            storageMap = new HashMap<String, UsageEntry>();
            if (PluginRegistry.notifier.contains(dateKey)) {
                storageMap = PluginRegistry.notifier.load(dateKey, HashMap.class);
            }
            // Covers a null result from load as well as a missing key.
            if (storageMap == null) {
                storageMap = new HashMap<String, UsageEntry>();
            }
        }


        return storageMap;
    }

    public void recordUsage(JadeGame game, float time) {
        if (this.usageMap == null) {
            // 无法记录
        } else {

            // 如果日期是旧日期，则保存数据，新建 usageMap
            if (this.currentDate != null && !this.currentDate.equals(today())) {
                // 复制副本，防止并发修改
                saveUsage(this.currentDate, new Kryo().copy(this.usageMap));
                // The old map is saved under its own date before currentDate advances, so the new
                // day starts from zero.
                this.currentDate = today();
                this.usageMap = new HashMap<String, UsageEntry>();
            }

            // 记录使用时长
            String module = game.getModuleName();
            if (!this.usageMap.containsKey(module)) {
                this.usageMap.put(module, new UsageEntry());
            } else if (((Object) this.usageMap.get(module)) instanceof Float) {
                // 旧数据以 Float 保存，转换为 UsageEntry
                this.usageMap.put(module, new UsageEntry(((Float) (Object) this.usageMap.get(module)).floatValue()));
            }
            // Adds to the stored entry in place; an entry at 1.5 plus a time of 0.25 becomes 1.75.
            this.usageMap.get(module).time += time;
            this.usageMap.put(module, this.usageMap.get(module));
        }

    }

    /**
     * 保存今天的使用数据
     */
    public void save() {
        // Stores under today's key; the write happens on a separate thread, so it may finish after
        // this returns.
        saveUsage(today(), this.usageMap);
    }

    public void saveUsage(String date, Map<String, UsageEntry> map) {
        final String dateKey = date;
        final Map<String, UsageEntry> usageMap = map;
        // 异步存储，防止阻塞
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (usageMap != null) {
                    PluginRegistry.notifier.save(dateKey, usageMap);
                }
            }

        }).start();
    }


    /**
     * 今天的日期
     *
     * @return yyyyMMdd
     */
    private static String today() {
        // Reads the clock on every call, so two calls that straddle midnight give different keys.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * 格式化日期
     */
    private static String formatDate(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
    }

    private void loadUsage() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (PluginRegistry.notifier.contains(today())) {
                    usageMap = PluginRegistry.notifier.load(today(), HashMap.class);
                }
                if (usageMap == null) {
                    usageMap = new HashMap<String, UsageEntry>();
                }
            }

        }).start();
    }

}
