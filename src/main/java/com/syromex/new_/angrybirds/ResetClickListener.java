package com.syromex.new_.angrybirds;

import android.view.View;

/**
 * Puts the selected object's edits back to the scene's own. The bars then show the selection's values.
 */
final class ResetClickListener implements View.OnClickListener {
    final Preview preview;

    ResetClickListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.engine.resetSelected();
        preview.syncSeekBars();
    }
}
