/*
 * Passes any click on the view it is set on to the given Preview's handleClick.
 */
package com.syromex.new_.angrybirds;

import android.view.View;

final class PreviewClickListener
    implements View.OnClickListener
{

    PreviewClickListener(Preview preview)
    {
        this.preview = preview;
    }

    public final void onClick(View view)
    {
        preview.handleClick();
    }

    private final Preview preview;
}
