package com.syromex.new_.angrybirds;

import android.view.View;

/**
 * Calls the same Preview.handleClick as PreviewClickListener, so both buttons behave the same.
 */
final class PreviewRefreshClickListener
    implements android.view.View.OnClickListener
{

    PreviewRefreshClickListener(Preview preview1)
    {
        preview = preview1;
    }

    public final void onClick(View view)
    {
        preview.handleClick();
    }

    private final Preview preview;
}
