package com.syromex.new_.angrybirds;

/** The angle bar: the selection's alpha, 0 to 255. */
final class OpacitySeekListener extends EditSeekListener {
    OpacitySeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setRotation(progress);
    }
}
