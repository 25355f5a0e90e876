// Stand-in for the Umeng analytics SDK, which no registry serves: it keeps the key and channel.
package com.umeng.analytics;

public final class AnalyticsConfig {
    static String appKey;
    static String channel;

    private AnalyticsConfig() {
    }

    public static void setAppkey(String key) {
        appKey = key;
    }

    public static void setChannel(String name) {
        channel = name;
    }
}
