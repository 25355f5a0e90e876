/*
 * Shows the photo_folders preference with AppState.selectedFolders as its summary and hands its
 * clicks to SourceFolderClickListener.
 */
package com.syromex.new_.angrybirds;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/** Where the photos come from: the folders picked in SelectFolder, shown as the summary. */
@SuppressWarnings("deprecation")
public class SetSource extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.set_source_prefs);
        Preference folders = findPreference("photo_folders");
        folders.setOnPreferenceClickListener(new SourceFolderClickListener(this));
        // The summary is the newline-separated list of folder paths.
        folders.setSummary(AppState.selectedFolders);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its codes, rereads AppState.selectedFolders, which SelectFolder
        // rewrites on every tap, so the summary shows the new checks.
        findPreference("photo_folders").setSummary(AppState.selectedFolders);
    }
}
