/*
 * Shows a dialog whose whole content is a color picker, seeded with the caller's color and a black
 * default. A picked color goes through ColorDialogListener to the caller's listener, which then
 * closes the dialog.
 */
package com.syromex.new_.angrybirds;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

public final class ColorDialog extends Dialog
{
   private int color,defaultColor;
   ColorListener listener;
   String tag;
   
   public ColorDialog(Context context, ColorListener listener, String tag, int color)
   {
      super(context);
      this.listener = listener;
      this.tag = tag;
      this.color = color;
      defaultColor = Color.BLACK;
   }

   protected final void onCreate(Bundle bundle)
   {
      super.onCreate(bundle);
      setContentView(new ColorPickerView(getContext(), new ColorDialogListener(this), color, defaultColor));
      setTitle(R.string.menu_color);
   }
}
