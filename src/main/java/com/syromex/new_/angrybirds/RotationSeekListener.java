package com.syromex.new_.angrybirds;

/** The orientation bar: 0 to 360 is a turn of -180 to 180 degrees. */
final class RotationSeekListener extends EditSeekListener {
    RotationSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setYaw(progress - 180);
    }
}
