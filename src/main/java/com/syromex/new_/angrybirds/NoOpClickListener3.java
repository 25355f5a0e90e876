/*
 * Dialog button handler that does nothing when clicked.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class NoOpClickListener3 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick( final DialogInterface dialogInterface, final int n ) {
    }
}
