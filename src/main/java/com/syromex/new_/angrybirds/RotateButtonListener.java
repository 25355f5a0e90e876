package com.syromex.new_.angrybirds;

import android.view.View;

/**
 * Turns the selection a quarter turn clockwise, kept within -180 to 180 degrees. The bars then show the selection's values.
 */
final class RotateButtonListener implements View.OnClickListener {
    final Preview preview;

    RotateButtonListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.engine.setYaw((preview.engine.getYaw() + 90 + 180) % 360 - 180);
        preview.syncSeekBars();
    }
}
