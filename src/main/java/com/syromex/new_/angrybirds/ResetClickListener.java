package com.syromex.new_.angrybirds;

/** Puts the selected object's edits back to the scene's own. */
final class ResetClickListener extends EditButtonListener {
    ResetClickListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply() {
        preview.engine.resetSelected();
    }
}
