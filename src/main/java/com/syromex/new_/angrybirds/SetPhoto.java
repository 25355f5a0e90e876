package com.syromex.new_.angrybirds;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The photo settings of the photo object in the "photonum" extra: frame colour and style, the
 * photo folders, the delay and the order. They are kept in "lwp_settings".
 */
@SuppressWarnings("deprecation")
public class SetPhoto extends PreferenceActivity implements ColorListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.photos) + " " + (getIntent().getIntExtra("photonum", 0) + 1));
        getPreferenceManager().setSharedPreferencesName("lwp_settings");
        addPreferencesFromResource(R.xml.set_photo_prefs);
        findPreference("photo_source").setOnPreferenceClickListener(new SetPhotoOpenSourceClickListener(this));
        findPreference("photo_frame_color").setOnPreferenceClickListener(new PhotoColorClickListener(this));
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        AppState.loadSettings(prefs);
    }

    /** The picked colour frames the photos from now on. */
    @Override
    public void onColorChanged(int color) {
        getPreferenceManager().getSharedPreferences().edit().putInt("photo_frame_color", color).commit();
    }
}
