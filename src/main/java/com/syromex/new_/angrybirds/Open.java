/*
 * A screen that shows one interstitial ad and then closes. On create it picks one of two ad
 * networks at random. With network 1 it logs an event and shows a MobileCore interstitial, and the
 * activity finishes once that ad confirms. With network 0 it only initialises the StartApp SDK;
 * the StartApp ad is loaded and shown on a touch release, right after finish is called. Lifecycle
 * callbacks forward to the chosen network and to MobclickAgent, and any key press finishes the
 * activity.
 */
package com.syromex.new_.angrybirds;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class Open extends Activity {
    private StartAppAd startAppAd = new StartAppAd(this);
    private int adNetwork =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Randomly pick one of the two ad networks
        int network = (int) (Math.random()*2);

        // Math.random()*2 lies in [0, 2), so the cast gives 0 below 1 and 1 otherwise, about half
        // the time each. adNetwork keeps the choice for the lifecycle and touch handlers.
        if(network==1){
            adNetwork = 1;
            showMobileCoreAd();
        }else{
            adNetwork = 0;
            StartAppSDK.init(this, AdKeys.startAppDevId, AdKeys.startAppAppId,false);
        }


        AnalyticsConfig.setAppkey(AdKeys.analyticsAppKey);
        AnalyticsConfig.setChannel(AdKeys.analyticsChannel);

    }

    @Override
    protected void onResume() {
        super.onResume(); // Always call the superclass method first
        // The MobileCore branch refreshes offers on resume and has no matching pause call.
        if (adNetwork==0) startAppAd.onResume();
        else MobileCore.refreshOffers();
        MobclickAgent.onResume(this);
    }



    @Override
    protected void onPause() {
        super.onPause(); // Always call the superclass method first
        if (adNetwork==0) startAppAd.onPause();
        MobclickAgent.onPause(this);
    }

    private void showMobileCoreAd() {
        MobclickAgent.onEvent(Open.this, "xOpen", "mo");
        MobileCore.init(Open.this, AdKeys.mobileCoreKey,
                MobileCore.LOG_TYPE.DEBUG,
                MobileCore.AD_UNITS.INTERSTITIAL);
        MobileCore.showInterstitial(Open.this, new CallbackResponse() {
            @Override
            public void onConfirmation(TYPE type) {
                finish();
            }
        });
    }

    private void showStartAppAd() {
        // Loading is asynchronous: the ad is shown only from onReceiveAd, and a failed load does
        // nothing.
        if (startAppAd != null) {
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad arg0) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adClicked(Ad arg0) {
                            Open.this.trackStartAppClick();
                        }

                        @Override
                        public void adDisplayed(Ad arg0) {
                            Open.this.trackStartAppDisplay();
                        }

                        @Override
                        public void adHidden(Ad arg0) {
                        }

                    });
                }

                @Override
                public void onFailedToReceiveAd(Ad arg0) {
                }
            });
        }
    }

    private void trackStartAppClick() {
        MobclickAgent.onEvent(Open.this, "xOpen", "stcli");
    }

    private void trackStartAppDisplay() {
        MobclickAgent.onEvent(Open.this, "xOpen", "stdis");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Only the StartApp path reacts here, because the MobileCore callback does its own
                // finishing. Every ACTION_UP starts a new load, and the event still goes on to
                // normal dispatch.
                if(adNetwork==0){
                    finish();
                    showStartAppAd();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
