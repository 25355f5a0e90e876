package com.syromex.new_.angrybirds;

final class ColorDialogListener
    implements ColorListener
{

    ColorDialogListener(ColorDialog colordialog)
    {
        dialog = colordialog;
    }

    /**
     * Passes the colour to the dialog's listener before dismissing.
     */
    @Override
    public final void onColorChanged(int i)
    {
        ColorDialog colordialog = dialog;
        String s = colordialog.tag;
        colordialog.listener.onColorChanged(i);
        colordialog.dismiss();
    }

    private final ColorDialog dialog;
}
