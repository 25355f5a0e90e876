package com.syromex.new_.angrybirds;

/** The green byte of the tint over the selection. */
final class GreenSeekListener extends EditSeekListener {
    GreenSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setColor((preview.engine.getColor() & 0xFFFF00FF) | (progress << 8));
    }
}
