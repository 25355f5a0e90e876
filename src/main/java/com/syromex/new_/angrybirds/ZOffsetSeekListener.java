package com.syromex.new_.angrybirds;

/**
 * The depth bar (seekbar_opacity_menu): the selection's depth against home-screen scrolling; 50
 * is none.
 */
final class ZOffsetSeekListener extends EditSeekListener {
    ZOffsetSeekListener(Preview preview) {
        super(preview);
    }

    @Override
    void apply(int progress) {
        preview.engine.setDepth(progress - 50);
    }
}
