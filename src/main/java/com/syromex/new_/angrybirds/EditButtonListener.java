package com.syromex.new_.angrybirds;

import android.view.View;

/** A button of the editor: it acts on the selection, then the bars show the selection's values. */
abstract class EditButtonListener implements View.OnClickListener {
    final Preview preview;

    EditButtonListener(Preview preview) {
        this.preview = preview;
    }

    abstract void apply();

    @Override
    public void onClick(View v) {
        apply();
        preview.syncSeekBars();
    }
}
