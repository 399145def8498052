/*
 * Keeps the analytics settings in one lazily created, process-wide instance: init stores the
 * tracking id and channel, setUserId stores the user id, and only the channel can be read back.
 */
package com.obmebex.lib.analytics;

/**
 * Analytics of the app. No analytics SDK is built in: it only keeps what it was given (tracking id,
 * channel, user id).
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;

    private String trackingId;
    private String channel;
    private String userId;

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Each call overwrites both values.
     */
    public void init(String trackingId, String channel) {
        this.trackingId = trackingId;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
