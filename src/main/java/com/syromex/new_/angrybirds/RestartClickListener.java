package com.syromex.new_.angrybirds;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts this app's own package, with the name taken from the application context: its launch
 * activity starts in a new task and this process ends.
 */
final class RestartClickListener implements DialogInterface.OnClickListener {
    final Main owner;

    RestartClickListener( final Main main ) {
        this.owner = main;
    }

    @Override
    public final void onClick( final DialogInterface dialogInterface, final int n ) {
        final Context context = this.owner.getApplicationContext();
        this.owner.startActivity( Intent.makeRestartActivityTask( context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() ).getComponent() ) );
        Process.killProcess( Process.myPid() );
    }
}
