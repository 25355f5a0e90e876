package com.syromex.new_.angrybirds;

import android.widget.SeekBar;

/**
 * The scale bar: 50 is scale 1.0 and each step is 0.02.
 */
final class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Preview preview;

    ScaleSeekListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the user's moves count; syncSeekBars moves the bar to the value already set.
        if (fromUser) {
            preview.engine.setScale(1.0f + (progress - 50) * 0.02f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
