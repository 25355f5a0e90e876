/*
 * Negative-button handler for the message dialog. When the button came with an action string, it
 * runs that string through ActionLauncher with Main's instance as context; with a null action the
 * click only closes the dialog.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final MessageHandler owner;
    private final String action;

    CancelClickListener( final MessageHandler handler, final String action ) {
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
