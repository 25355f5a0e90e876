package com.syromex.new_.angrybirds;

/** The opacity bar (seekbar_angle_menu): the selection's alpha, 0 to 255. */
final class OpacitySeekListener extends EditSeekListener {
    OpacitySeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setAlpha(progress);
    }
}
