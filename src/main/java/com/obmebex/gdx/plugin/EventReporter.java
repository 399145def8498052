/*
 * Declares event reporting: plain events, events with string parameters, durations tagged with
 * game and world names, and errors.
 */
package com.obmebex.gdx.plugin;

import java.util.Map;

/**
 * 事件记录器
 */
public interface EventReporter {

	void logEvent(String eventId);

	void logDuration(String eventId, String gameName, String worldName, long duration);

	void logEventWithParams(String eventId, Map<String, String> params);

	void logError(Throwable throwable);

}
