package com.syromex.new_.angrybirds;

import android.widget.SeekBar;

/**
 * The red byte of the tint over the selection.
 */
final class RedSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Preview preview;

    RedSeekListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the user's moves count; syncSeekBars moves the bar to the value already set.
        if (fromUser) {
            preview.engine.setColor((preview.engine.getColor() & 0xFF00FFFF) | (progress << 16));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
