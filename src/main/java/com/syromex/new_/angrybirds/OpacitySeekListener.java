package com.syromex.new_.angrybirds;

import android.widget.SeekBar;

/**
 * The angle bar: the selection's alpha, 0 to 255.
 */
final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final Preview preview;

    OpacitySeekListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the user's moves count; syncSeekBars moves the bar to the value already set.
        if (fromUser) {
            preview.engine.setRotation(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
