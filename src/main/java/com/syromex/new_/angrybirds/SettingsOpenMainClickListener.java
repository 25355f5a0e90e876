/*
 * Preference click handler that starts the Main activity from Settings and returns true; Settings
 * is not finished and stays on the back stack.
 */
package com.syromex.new_.angrybirds;

import android.content.Intent;
import android.preference.Preference;

final class SettingsOpenMainClickListener implements Preference.OnPreferenceClickListener {

	final Settings settings;
	
	SettingsOpenMainClickListener(Settings settings) {
		this.settings = settings;
	}
	
    public final boolean onPreferenceClick(Preference preference) {
		Intent mainIntent = new Intent(settings, Main.class); 
		settings.startActivity(mainIntent); 
		return true;
    }

}
