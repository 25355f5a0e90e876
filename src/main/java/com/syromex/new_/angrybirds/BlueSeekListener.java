package com.syromex.new_.angrybirds;

/** The blue byte of the tint over the selection. */
final class BlueSeekListener extends EditSeekListener {
    BlueSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setColor((preview.engine.getColor() & 0xFFFFFF00) | progress);
    }
}
