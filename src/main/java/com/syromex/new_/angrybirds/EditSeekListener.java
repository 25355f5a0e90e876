package com.syromex.new_.angrybirds;

import android.widget.SeekBar;

/**
 * A bar of the editor: the user's moves set the selected object's value. syncSeekBars moves the
 * bars to values already set, so its moves are passed by.
 */
abstract class EditSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Preview preview;

    EditSeekListener(Preview preview) {
        this.preview = preview;
    }

    abstract void apply(int progress);

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            apply(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
