/*
 * Opens Preview for the wallpaper file found under AppState.wallpaperDir, with "edit" set to "0".
 * When no file is found nothing opens, and the click counts as handled either way.
 */
package com.syromex.new_.angrybirds;

import android.content.Intent;
import android.preference.Preference;

final class SettingsPreviewClickListener
    implements Preference.OnPreferenceClickListener
{

    SettingsPreviewClickListener(Settings settings)
    {
        this.settings = settings;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        String lwp = WallpaperUtils.findLwpPath(AppState.wallpaperDir);
        if(lwp != null)
        {
            Intent intent = new Intent(settings, Preview.class);
            intent.putExtra("lwp", lwp);
            intent.putExtra("edit", "0");
            settings.startActivity(intent);
        }
        return true;
    }

    private final Settings settings;
}
