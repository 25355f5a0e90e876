/*
 * Handles the edit preference. Unless a string resource equals "1", it only shows a dialog.
 * Without permission and access, it opens the store and returns false. Otherwise, if the current
 * wallpaper path resolves, it logs an EDIT usage event and opens Preview with the path as the
 * "lwp" extra; a null path does nothing but still counts as handled.
 */
package com.syromex.new_.angrybirds;

import android.content.Intent;
import android.preference.Preference;

final class SettingsEditPreferenceClickListener implements Preference.OnPreferenceClickListener {

	final Settings settings;
	
	SettingsEditPreferenceClickListener(Settings settings) {
		this.settings = settings;
	}
	
    public final boolean onPreferenceClick(Preference preference) {
        boolean handled = true;
        if (!"1".equals(settings.getString(2131165204))) {
    		LwpUtils.showDialog(settings, settings.getString(2131165261), settings.getString(2131165203));
        }
        else if (!AppState.permissionGranted && !LwpUtils.checkAccess(true)) {
        	LwpUtils.openStore(settings);
        	handled = false;
        }
        else {
	        String resolvedPath = LwpUtils.resolvePath(AppState.currentLwp);
			if (resolvedPath != null) {
    			Analytics.trackEvent("LWP_USAGE", "EDIT", resolvedPath, 0);						
				Intent previewIntent = new Intent(settings, Preview.class); 
				previewIntent.putExtra("lwp", resolvedPath);
				settings.startActivity(previewIntent);  
			}						        	
		}						        	
        return handled;
    }

}
