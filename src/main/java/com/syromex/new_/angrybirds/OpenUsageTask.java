/*
 * Records an open event for the given source, then hands control to CheckExitTask on the UI
 * thread, passing along the progress dialog and activity.
 */
package com.syromex.new_.angrybirds;

import android.app.Activity;
import android.app.ProgressDialog;

final class OpenUsageTask implements Runnable {
    private final Activity activity;
    private final ProgressDialog dialog;
    private final String source;

    OpenUsageTask( final String source, final Activity activity, final ProgressDialog progressDialog ) {
        super();
        this.source = source;
        this.activity = activity;
        this.dialog = progressDialog;
    }

    @Override
    public final void run() {
        if ( Main.getInstance() != null ) {
            // Set only while a Main instance exists, so that activity can react on its next
            // resume.
            Main.finishOnResume = true;
        }
        Analytics.trackEvent( "LWP_USAGE", "OPEN", this.source, 0 );
        this.activity.runOnUiThread( new CheckExitTask( this, this.dialog, this.activity ) );
    }
}
