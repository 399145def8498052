/*
 * Records per-app usage values, saves them, and returns the usage entries for a date keyed by
 * string.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.util.common.UsageEntry;

import java.util.Date;
import java.util.Map;

/**
 * 使用情况插件
 */
public interface UsagePlugin {

	public Map<String, UsageEntry> getUsage(Date date);

	public void recordUsage(String appId, float value);

	public void saveUsage();
}
