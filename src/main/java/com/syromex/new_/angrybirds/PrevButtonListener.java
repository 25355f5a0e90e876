package com.syromex.new_.angrybirds;

import android.view.View;

/**
 * Selects the previous object. The bars then show the selection's values.
 */
final class PrevButtonListener implements View.OnClickListener {
    final Preview preview;

    PrevButtonListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.engine.selectNext(-1);
        preview.syncSeekBars();
    }
}
