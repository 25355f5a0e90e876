// Stand-in for the StartApp ad SDK, which no registry serves: no ad is ever served, so every load
// reports onFailedToReceiveAd.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(this);
    }

    public boolean showAd(AdDisplayListener listener) {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public static void showSlider(Activity activity) {
    }
}
