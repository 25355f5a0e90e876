package com.syromex.new_.angrybirds;

/** The index bar: the selection's place across the scene, 0 to 255. */
final class XOffsetSeekListener extends EditSeekListener {
    XOffsetSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setXOffset(progress);
    }
}
