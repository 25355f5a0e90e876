package com.syromex.new_.angrybirds;

/** The scale bar: 50 is scale 1.0 and each step is 0.02. */
final class ScaleSeekListener extends EditSeekListener {
    ScaleSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setScale(1.0f + (progress - 50) * 0.02f);
    }
}
