package com.syromex.new_.angrybirds;

/** Told the colour picked in a ColorPickerView. */
public interface ColorListener {
    void onColorChanged(int color);
}
