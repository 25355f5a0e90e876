/*
 * Positive-button handler for the message dialog. A non-null action string is run through
 * ActionLauncher with Main's instance as context; a null action leaves only the default close.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    final MessageHandler owner;
    private final String action;

    OkClickListener( final MessageHandler handler, final String action ) {
        this.owner = handler;
        this.action = action;
    }

    @Override
    public final void onClick( final DialogInterface dialogInterface, final int n ) {
        if ( this.action != null ) {
            ActionLauncher.launchAction( Main.getInstance(), this.action );
        }
    }
}
