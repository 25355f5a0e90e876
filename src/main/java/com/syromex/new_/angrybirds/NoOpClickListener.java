/*
 * Dialog button handler whose click does nothing beyond the dialog's own default close.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final Main owner;

    NoOpClickListener( final Main main ) {
        this.owner = main;
    }

    @Override
    public final void onClick( final DialogInterface dialogInterface, final int n ) {
    }
}
