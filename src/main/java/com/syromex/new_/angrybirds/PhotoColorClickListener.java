/*
 * Opens a color picker for the photo frame color, preset with the current value from AppState;
 * returning true marks the click as handled.
 */
package com.syromex.new_.angrybirds;

import android.preference.Preference;

final class PhotoColorClickListener implements Preference.OnPreferenceClickListener {
    final SetPhoto photo;

    PhotoColorClickListener( final SetPhoto photo ) {
        this.photo = photo;
    }

    @Override
    public final boolean onPreferenceClick( final Preference preference ) {
        new ColorDialog( this.photo, this.photo, "photo_frame_color", AppState.getFrameColor() ).show();
        return true;
    }
}
