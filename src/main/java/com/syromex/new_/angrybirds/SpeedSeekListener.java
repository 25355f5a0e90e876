package com.syromex.new_.angrybirds;

/** The speed bar: the middle is the scene's own pace. */
final class SpeedSeekListener extends EditSeekListener {
    SpeedSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setSpeed(progress - Preview.maxSpeed);
    }
}
