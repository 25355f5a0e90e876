/*
 * On click, starts SelectFolder for a result with request code 0; the chosen folder is returned to
 * SetSource's result callback. Returning true marks the click as handled.
 */
package com.syromex.new_.angrybirds;

import android.content.Intent;
import android.preference.Preference;

final class SourceFolderClickListener implements Preference.OnPreferenceClickListener {
    final SetSource source;

    SourceFolderClickListener( final SetSource source ) {
        this.source = source;
    }

    @Override
    public final boolean onPreferenceClick( final Preference preference ) {
        final Intent intent = new Intent( this.source, SelectFolder.class );
        this.source.startActivityForResult( intent, 0 );
        return true;
    }
}
