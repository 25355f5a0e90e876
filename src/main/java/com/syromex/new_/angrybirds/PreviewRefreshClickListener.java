/*
 * Passes any click on its view to the given Preview's handleClick, the same way
 * PreviewClickListener does.
 */
package com.syromex.new_.angrybirds;

import android.view.View;

final class PreviewRefreshClickListener
    implements View.OnClickListener
{

    PreviewRefreshClickListener(Preview preview)
    {
        this.preview = preview;
    }

    public final void onClick(View view)
    {
        preview.handleClick();
    }

    private final Preview preview;
}
