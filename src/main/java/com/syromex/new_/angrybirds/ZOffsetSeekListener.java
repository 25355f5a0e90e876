package com.syromex.new_.angrybirds;

import android.widget.SeekBar;

/**
 * The opacity bar: the selection's depth against home-screen scrolling; 50 is none.
 */
final class ZOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Preview preview;

    ZOffsetSeekListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the user's moves count; syncSeekBars moves the bar to the value already set.
        if (fromUser) {
            preview.engine.setOpacity(progress - 50);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
