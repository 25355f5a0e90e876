package com.syromex.new_.angrybirds;

/** Turns the selection a quarter turn clockwise, kept within -180 to 180 degrees. */
final class RotateButtonListener extends EditButtonListener {
    RotateButtonListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply() {
        preview.engine.setYaw((preview.engine.getYaw() + 90 + 180) % 360 - 180);
    }
}
