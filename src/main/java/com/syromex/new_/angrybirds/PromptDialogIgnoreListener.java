/*
 * Dialog click handler bound to a Prompt that performs no action when clicked.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class PromptDialogIgnoreListener implements DialogInterface.OnClickListener {

	final Prompt prompt;
	
	PromptDialogIgnoreListener(Prompt prompt) {
		this.prompt = prompt;
	}
	
	public final void onClick(DialogInterface dialog, int which) { }

}
