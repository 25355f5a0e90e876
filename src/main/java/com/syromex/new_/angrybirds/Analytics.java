package com.syromex.new_.angrybirds;

import android.preference.Preference;

import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

/**
 * Usage reports: events are held until flush hands them to the analytics SDK. As a preference's
 * click listener it opens the full version in the store.
 */
final class Analytics implements Preference.OnPreferenceClickListener {
    private static final Vector<String[]> pending = new Vector<String[]>();
    private final Settings settings;

    Analytics(Settings settings) {
        this.settings = settings;
    }

    static void trackEvent(String category, String action, String label, int value) {
        pending.add(new String[] {category, action + ":" + label + ":" + value});
    }

    static void flush() {
        while (!pending.isEmpty()) {
            String[] event = pending.remove(0);
            MobclickAgent.onEvent(AppState.getAppContext(), event[0], event[1]);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LwpUtils.openStore(settings);
        return true;
    }
}
