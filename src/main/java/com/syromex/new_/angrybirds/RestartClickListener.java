package com.syromex.new_.angrybirds;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks ActivityManager to restart this app's own package, with the name taken from the application
 * context.
 */
final class RestartClickListener implements DialogInterface.OnClickListener {
    final Main owner;

    RestartClickListener( final Main main ) {
        this.owner = main;
    }

    @Override
    public final void onClick( final DialogInterface dialogInterface, final int n ) {
        ( ( ActivityManager )this.owner.getSystemService( Context.ACTIVITY_SERVICE ) ).restartPackage( this.owner.getApplicationContext().getPackageName() );
    }
}
