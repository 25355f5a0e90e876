/*
 * Shows a 12-by-5 grid of colour swatches and reports the swatch a finger lifts from to its
 * ColorListener. The constructor fills the colours once. onMeasure keeps the cells square by
 * making the height five twelfths of the width. onDraw and onTouchEvent both divide the width by
 * COLUMNS to get the cell size.
 */
package com.syromex.new_.angrybirds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A grid of colour swatches: twelve hues in four shades, then a row of greys with the default
 * colour last. The current colour is outlined; a touch picks the swatch under it.
 */
public final class ColorPickerView extends View {
    static final int COLUMNS = 12;
    static final int ROWS = 5;
    private final ColorListener listener;
    private final int[] colors = new int[COLUMNS * ROWS];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;

    public ColorPickerView(Context context, ColorListener listener, int color, int defaultColor) {
        super(context);
        this.listener = listener;
        this.color = color;
        for (int row = 0; row < ROWS - 1; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                // Row r has saturation 1 - 0.2r and value 1 - 0.15r, so row 3 has 0.4 and 0.55.
                // Column c has a hue of 30c degrees, from 0 to 330.
                colors[row * COLUMNS + col] = Color.HSVToColor(new float[] {col * 30f, 1f - row * 0.2f, 1f - row * 0.15f});
            }
        }
        for (int col = 0; col < COLUMNS - 1; col++) {
            // Eleven greys run from black to white, for example 255*5/10 = 127 in column 5. This
            // leaves the last cell for defaultColor.
            int grey = 255 * col / (COLUMNS - 2);
            colors[(ROWS - 1) * COLUMNS + col] = Color.rgb(grey, grey, grey);
        }
        colors[colors.length - 1] = defaultColor;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        if (width == 0) {
            // With no width given, each column gets 40 pixels, so the view is 480 by 200.
            width = COLUMNS * 40;
        }
        setMeasuredDimension(width, width * ROWS / COLUMNS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getWidth() / (float) COLUMNS;
        for (int i = 0; i < colors.length; i++) {
            float x = (i % COLUMNS) * size;
            float y = (i / COLUMNS) * size;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(x + 2, y + 2, x + size - 2, y + size - 2, paint);
            // Every swatch equal to the current colour gets an outline. The outline sits in the
            // 2-pixel gap between cells.
            if (colors[i] == color) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3);
                paint.setColor(Color.WHITE);
                canvas.drawRect(x + 1, y + 1, x + size - 1, y + size - 1, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting picks a colour. Returning true keeps the gesture's later events
        // coming, so the lift arrives.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int size = getWidth() / COLUMNS;
            // Clamping keeps touches on the right or bottom leftover pixels inside the grid.
            int col = Math.min(COLUMNS - 1, (int) event.getX() / size);
            int row = Math.min(ROWS - 1, (int) event.getY() / size);
            if (col >= 0 && row >= 0) {
                listener.onColorChanged(colors[row * COLUMNS + col]);
            }
        }
        return true;
    }
}
