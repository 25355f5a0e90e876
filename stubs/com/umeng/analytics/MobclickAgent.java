// Stand-in for the Umeng analytics SDK, which no registry serves: events are kept in memory and
// nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Vector;

public final class MobclickAgent {
    /** Each event as "id:label", oldest first. */
    public static final List<String> events = new Vector<String>();

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String id, String label) {
        events.add(id + ":" + label);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
