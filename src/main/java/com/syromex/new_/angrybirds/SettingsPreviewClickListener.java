package com.syromex.new_.angrybirds;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens Preview in view mode ("edit" "0") for the wallpaper in AppState.wallpaperDir. The click
 * counts as handled even when none is found and nothing opens.
 */
final class SettingsPreviewClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    SettingsPreviewClickListener(Settings settings1)
    {
        settings = settings1;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        Settings settings1 = settings;
        String s = WallpaperUtils.findLwpPath(AppState.wallpaperDir);
        if(s != null)
        {
            Intent intent = new Intent(settings1, Preview.class);
            intent.putExtra("lwp", s);
            intent.putExtra("edit", "0");
            settings1.startActivity(intent);
        }
        return true;
    }

    private final Settings settings;
}
