package com.syromex.new_.angrybirds;

import android.widget.SeekBar;

/**
 * The height bar: 50 is the scene's own height; each step is 1% of the scene.
 */
final class YOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Preview preview;

    YOffsetSeekListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the user's moves count; syncSeekBars moves the bar to the value already set.
        if (fromUser) {
            preview.engine.setYOffset(progress - 50);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
