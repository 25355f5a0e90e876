package com.syromex.new_.angrybirds;

import android.widget.SeekBar;

/**
 * The index bar: the selection's place across the scene, 0 to 255.
 */
final class XOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Preview preview;

    XOffsetSeekListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the user's moves count; syncSeekBars moves the bar to the value already set.
        if (fromUser) {
            preview.engine.setXOffset(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
