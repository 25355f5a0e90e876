/*
 * On click, starts the Settings activity from the Prompt activity; the Prompt itself is not
 * finished, so it stays open.
 */
package com.syromex.new_.angrybirds;

import android.content.Intent;
import android.view.View;

final class PromptOpenSettingsListener implements View.OnClickListener {

	final Prompt prompt;
	
	PromptOpenSettingsListener(Prompt prompt) {
		this.prompt = prompt;
	}
	
	public final void onClick(View v) {
		Intent settingsIntent = new Intent(prompt, Settings.class);
		prompt.startActivity(settingsIntent);
	}

}
