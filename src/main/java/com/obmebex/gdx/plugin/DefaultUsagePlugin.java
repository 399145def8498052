/*
 * Keeps a per-day map of usage time keyed by app id, stored through Plugins.storage under the day
 * formatted as yyyyMMdd. Today's map is loaded on a background thread at construction. recordUsage
 * adds to that map, and when the day has changed it saves the old map and replaces it. saveUsage
 * writes the map out asynchronously.
 */
package com.obmebex.gdx.plugin;

import com.esotericsoftware.kryo.Kryo;
import com.obmebex.gdx.util.common.UsageEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 默认的使用情况服务。
 * 
 * <br/><br/>
 * - 用于记录与获取"使用情况"
 * <br/>- 按日期保存
 * <br/>- 不联网
 */
public class DefaultUsagePlugin implements UsagePlugin {

	public static final String TAG = "DefaultUsagePlugin";

	/** 当前日期 */
	private String currentDateKey;
	private Map<String, UsageEntry> usageMap;

	/**
	 * The map loads asynchronously, so recordUsage calls made before the load thread assigns
	 * usageMap are ignored.
	 */
	public DefaultUsagePlugin () {
		currentDateKey = currentDateString();
		loadUsage();
	}

	@Override
	public Map<String, UsageEntry> getUsage(Date date) {
		String dateKey = formatDate(date);
		Map<String, UsageEntry> map = null;
		// For today, the live map itself is returned, so later recordUsage calls show through it.
		// Other days are read from storage, falling back to an empty map.
		if (dateKey.equals(currentDateString())) {
			map = usageMap;
		} else {
			map = new HashMap<String, UsageEntry>();
			if (Plugins.storage.hasKey(dateKey)) {
				map = Plugins.storage.getObject(dateKey, HashMap.class);
			}
			if (map == null) {
				map = new HashMap<String, UsageEntry>();
			}
		}
		return map;
	}

	@Override
	public void recordUsage(String appId, float value) {
		if (usageMap == null) {
			return;
		}

		// 检测时间更换
		if (currentDateKey != null && !currentDateKey.equals(currentDateString())) {
			// 备份当前数据
			saveUsageAsync(currentDateKey, new Kryo().copy(usageMap));
			// 更新当前时间
			currentDateKey = currentDateString();
			usageMap = new HashMap<String, UsageEntry>();
		}

		// 更新当前数据；旧数据可能以 Float 形式保存
		if (!usageMap.containsKey(appId)) {
			usageMap.put(appId, new UsageEntry());
		} else if (((Object) usageMap.get(appId)) instanceof Float) {
			// Older saves may hold a bare Float for an app; it is wrapped in a UsageEntry before
			// time is added.
			usageMap.put(appId, new UsageEntry((Float) (Object) usageMap.get(appId)));
		}
		usageMap.get(appId).time += value;
		usageMap.put(appId, usageMap.get(appId));
	}

	@Override
	public void saveUsage() {
		// Written under today's key, which may differ from currentDateKey if the day changed since
		// the last recordUsage.
		saveUsageAsync(currentDateString(), usageMap);
	}

	private void saveUsageAsync(final String date, final Map<String, UsageEntry> map) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (map != null) {
					Plugins.storage.putValue(date, map);
				}
			}
		}).start();
	}

	private static String currentDateString() {
		return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(System.currentTimeMillis());
	}

	private static String formatDate(Date date) {
		return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
	}

	private void loadUsage() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (Plugins.storage.hasKey(currentDateString())) {
					usageMap = Plugins.storage.getObject(currentDateString(), HashMap.class);
				}
				// 没有数据的话创建一个
				if (usageMap == null) {
					usageMap = new HashMap<String, UsageEntry>();
				}
			}

		}).start();
	}

}
