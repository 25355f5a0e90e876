package com.syromex.new_.angrybirds;

import android.widget.SeekBar;

/**
 * The speed bar: the middle is the scene's own pace.
 */
final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Preview preview;

    SpeedSeekListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the user's moves count; syncSeekBars moves the bar to the value already set.
        if (fromUser) {
            preview.engine.setSpeed(progress - Preview.virtualScreenMax);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
