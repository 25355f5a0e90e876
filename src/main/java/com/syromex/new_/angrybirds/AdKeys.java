package com.syromex.new_.angrybirds;

/** The ad and analytics SDKs' keys: placeholders, as those SDKs are stand-ins here. */
final class AdKeys {
    static final String startAppDevId = "000000000";
    static final String startAppAppId = "000000000";
    static final String mobileCoreKey = "PLACEHOLDER";
    static final String analyticsAppKey = "PLACEHOLDER";
    static final String analyticsChannel = "default";

    private AdKeys() {
    }
}
