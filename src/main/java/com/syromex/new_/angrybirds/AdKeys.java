package com.syromex.new_.angrybirds;

/** The ad and analytics SDKs' keys: placeholders, as those SDKs are stand-ins here. */
final class AdKeys {
    static final String aID = "000000000";
    static final String bID = "000000000";
    static final String eID = "PLACEHOLDER";
    static final String apid = "PLACEHOLDER";
    static final String chid = "default";

    private AdKeys() {
    }
}
