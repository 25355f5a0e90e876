package com.syromex.new_.angrybirds;

import android.widget.SeekBar;

/**
 * The orientation bar: 0 to 360 is a turn of -180 to 180 degrees.
 */
final class RotationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Preview preview;

    RotationSeekListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the user's moves count; syncSeekBars moves the bar to the value already set.
        if (fromUser) {
            preview.engine.setYaw(progress - 180);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
