package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick( final DialogInterface dialogInterface, final int n ) {
        // Closes the dialog explicitly, whichever button this handler is attached to.
        dialogInterface.dismiss();
    }
}
