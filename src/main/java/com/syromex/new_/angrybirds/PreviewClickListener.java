package com.syromex.new_.angrybirds;

import android.view.View;

/**
 * Forwards any click to Preview.handleClick; the view is ignored.
 */
final class PreviewClickListener
    implements android.view.View.OnClickListener
{

    PreviewClickListener(Preview preview1)
    {
        preview = preview1;
    }

    public final void onClick(View view)
    {
        preview.handleClick();
    }

    private final Preview preview;
}
