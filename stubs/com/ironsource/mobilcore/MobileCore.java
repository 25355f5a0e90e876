// Stand-in for the MobileCore ad SDK, which no registry serves: it shows no ad, and an interstitial
// reports itself closed at once.
package com.ironsource.mobilcore;

import android.app.Activity;

public final class MobileCore {
    public enum LOG_TYPE { DEBUG, PRODUCTION }

    public enum AD_UNITS { STICKEEZ, INTERSTITIAL }

    public enum EStickeezPosition { TOP_RIGHT, MIDDLE_LEFT }

    private MobileCore() {
    }

    public static void init(Activity activity, String key, LOG_TYPE logType, AD_UNITS... units) {
    }

    public static void setStickeezPosition(EStickeezPosition position) {
    }

    public static void refreshOffers() {
    }

    public static boolean isStickeeReady() {
        return false;
    }

    public static void showStickee(Activity activity) {
    }

    public static void showInterstitial(Activity activity, CallbackResponse callback) {
        if (callback != null) {
            callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
        }
    }
}
