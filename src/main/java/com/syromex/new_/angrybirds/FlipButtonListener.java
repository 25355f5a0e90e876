package com.syromex.new_.angrybirds;

/** Mirrors the selection left to right. */
final class FlipButtonListener extends EditButtonListener {
    FlipButtonListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply() {
        preview.engine.flip();
    }
}
