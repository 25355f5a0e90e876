package com.syromex.new_.angrybirds;

import android.view.View;

/**
 * Mirrors the selection left to right. The bars then show the selection's values.
 */
final class FlipButtonListener implements View.OnClickListener {
    final Preview preview;

    FlipButtonListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.engine.flip();
        preview.syncSeekBars();
    }
}
