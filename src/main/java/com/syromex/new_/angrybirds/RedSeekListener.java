package com.syromex.new_.angrybirds;

/** The red byte of the tint over the selection. */
final class RedSeekListener extends EditSeekListener {
    RedSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setColor((preview.engine.getColor() & 0xFF00FFFF) | (progress << 16));
    }
}
