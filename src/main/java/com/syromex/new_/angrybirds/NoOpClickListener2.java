/*
 * Dialog button handler with an empty onClick; the click only closes the dialog by default.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener {
    final Main owner;

    NoOpClickListener2( final Main main ) {
        super();
        this.owner = main;
    }

    @Override
    public final void onClick( final DialogInterface dialogInterface, final int n ) {
    }
}
