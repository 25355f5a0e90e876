/*
 * Runs on the UI thread after the usage report: it closes the progress dialog, then either
 * finishes the activity or first shows a non-cancelable setup prompt. The prompt appears only when
 * the prompt is not disabled, the wallpaper is not active and no LiveService instance exists; its
 * OK button finishes the activity.
 */
package com.syromex.new_.angrybirds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

final class CheckExitTask implements Runnable {
    final OpenUsageTask openTask;
    private final Activity activity;
    private final ProgressDialog dialog;

    CheckExitTask( final OpenUsageTask openUsageTask, final ProgressDialog progressDialog, final Activity activity ) {
        this.openTask = openUsageTask;
        this.dialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Errors from dismissing, for example when the dialog is already gone, are ignored so
            // the exit check still runs.
            this.dialog.dismiss();
        } catch ( Exception ignored ) {
        }

        // All three conditions must hold for the prompt; if any one fails, the activity closes at
        // once.
        if ( !Constants.skipSetupPrompt && !Utils.isWallpaperActive( this.activity ) && LiveService.getInstance() == null ) {
            final AlertDialog alert = new AlertDialog.Builder( this.activity ).setCancelable( false ).create();
            alert.setMessage( this.activity.getString( R.string.setup_text ) );
            alert.setTitle( this.activity.getString( R.string.setup_title ) );
            alert.setIcon( R.drawable.ic_launcher );
            alert.setButton( this.activity.getString( android.R.string.ok ), new FinishClickListener( this, this.activity ) );
            alert.show();
        } else {
            this.activity.finish();
        }
    }
}
