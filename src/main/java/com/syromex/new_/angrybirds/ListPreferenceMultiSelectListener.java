/*
 * Records each checkbox toggle of a multi-choice dialog into the owning
 * ListPreferenceMultiSelect's selected array, using the clicked item's position as the index.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class ListPreferenceMultiSelectListener implements DialogInterface.OnMultiChoiceClickListener {

	final ListPreferenceMultiSelect listPreference;
	
	ListPreferenceMultiSelectListener(ListPreferenceMultiSelect preference) {
		this.listPreference = preference;
	}
	
    public final void onClick(DialogInterface dialog, int which, boolean val) { 
   		listPreference.selected[which] = val;
    }

}
