/*
 * Preference click handler that passes Settings to the static Settings.share and always reports
 * the click as handled.
 */
package com.syromex.new_.angrybirds;

import android.preference.Preference;

final class SettingsShareClickListener implements Preference.OnPreferenceClickListener {

	final Settings settings;
	
	SettingsShareClickListener(Settings settings) {
		this.settings = settings;
	}
	
    public final boolean onPreferenceClick(Preference preference) {
    	Settings.share(settings);
    	return true;
    }

}
