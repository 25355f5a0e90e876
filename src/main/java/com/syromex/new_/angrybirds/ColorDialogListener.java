/*
 * Passes a color chosen in ColorDialog's picker on to that dialog's own listener, then dismisses
 * the dialog.
 */
package com.syromex.new_.angrybirds;

final class ColorDialogListener
    implements ColorListener
{

    ColorDialogListener(ColorDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onColorChanged(int color)
    {
        dialog.listener.onColorChanged(color);
        dialog.dismiss();
    }

    private final ColorDialog dialog;
}
