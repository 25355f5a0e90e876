/*
 * Opens SetPhoto with the Settings' photoNumber as the "photonum" extra. The value is read at
 * click time, so any update made by SettingsInitTask is used.
 */
package com.syromex.new_.angrybirds;

import android.content.Intent;
import android.preference.Preference;

final class SettingsSetPhotoClickListener implements Preference.OnPreferenceClickListener {

	final Settings settings;
	
	SettingsSetPhotoClickListener(Settings settings) {
		this.settings = settings;
	}
	
    public final boolean onPreferenceClick(Preference preference) {
		Intent setIntent = new Intent(settings, SetPhoto.class); 
		setIntent.putExtra("photonum", settings.photoNumber);
		settings.startActivity(setIntent);  
		return true;
    }

}
