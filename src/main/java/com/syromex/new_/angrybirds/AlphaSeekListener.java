package com.syromex.new_.angrybirds;

/** The alpha byte of the tint over the selection. */
final class AlphaSeekListener extends EditSeekListener {
    AlphaSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setColor((preview.engine.getColor() & 0x00FFFFFF) | (progress << 24));
    }
}
