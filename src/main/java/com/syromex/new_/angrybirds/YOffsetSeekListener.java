package com.syromex.new_.angrybirds;

/** The height bar: 50 is the scene's own height; each step is 1% of the scene. */
final class YOffsetSeekListener extends EditSeekListener {
    YOffsetSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setYOffset(progress - 50);
    }
}
