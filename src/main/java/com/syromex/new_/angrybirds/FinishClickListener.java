/*
 * Dialog button handler that finishes the given activity; the setup prompt in CheckExitTask uses
 * it for its OK button. The task that created it is kept in a field.
 */
package com.syromex.new_.angrybirds;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final CheckExitTask task;
    private final Activity activity;

    FinishClickListener( final CheckExitTask checkExitTask, final Activity activity ) {
        this.task = checkExitTask;
        this.activity = activity;
    }

    @Override
    public final void onClick( final DialogInterface dialogInterface, final int n ) {
        this.activity.finish();
    }
}
