/*
 * Preference click handler that opens the SetSource activity from SetPhoto and returns true to
 * mark the click handled.
 */
package com.syromex.new_.angrybirds;

import android.content.Intent;
import android.preference.Preference;

final class SetPhotoOpenSourceClickListener implements Preference.OnPreferenceClickListener {

	final SetPhoto setPhoto;
	
	SetPhotoOpenSourceClickListener(SetPhoto setPhoto) {
		this.setPhoto = setPhoto;
	}
	
    public final boolean onPreferenceClick(Preference preference) {
        Intent openSourceIntent = new Intent(setPhoto, SetSource.class); 
        setPhoto.startActivity(openSourceIntent); 
        return true;
    }

}
