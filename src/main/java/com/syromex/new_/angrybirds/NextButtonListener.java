package com.syromex.new_.angrybirds;

import android.view.View;

/**
 * Selects the next object. The bars then show the selection's values.
 */
final class NextButtonListener implements View.OnClickListener {
    final Preview preview;

    NextButtonListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.engine.selectNext(1);
        preview.syncSeekBars();
    }
}
