package com.syromex.new_.angrybirds;

import android.widget.SeekBar;

/**
 * The blue byte of the tint over the selection.
 */
final class BlueSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Preview preview;

    BlueSeekListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the user's moves count; syncSeekBars moves the bar to the value already set.
        if (fromUser) {
            preview.engine.setColor((preview.engine.getColor() & 0xFFFFFF00) | progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
