/*
 * On a dialog click, marks the prompt dismissed in AppState, starts Main and finishes the Prompt
 * so it leaves the back stack.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;
import android.content.Intent;

final class PromptStartMainListener implements DialogInterface.OnClickListener {

	final Prompt prompt;

	PromptStartMainListener(Prompt prompt) {
		this.prompt = prompt;
	}

	public final void onClick(DialogInterface dialog, int which) { 
		AppState.promptDismissed = true;
        Intent mainIntent = new Intent(prompt, Main.class);         
        prompt.startActivity(mainIntent); 
        prompt.finish();
	}

}
