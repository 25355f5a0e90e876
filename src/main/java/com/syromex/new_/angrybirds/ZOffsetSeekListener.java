package com.syromex.new_.angrybirds;

/** The opacity bar: the selection's depth against home-screen scrolling; 50 is none. */
final class ZOffsetSeekListener extends EditSeekListener {
    ZOffsetSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setOpacity(progress - 50);
    }
}
