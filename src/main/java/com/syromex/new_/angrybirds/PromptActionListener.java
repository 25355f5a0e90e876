/*
 * View click handler that delegates to the owning Prompt's applyAction().
 */
package com.syromex.new_.angrybirds;

import android.view.View;

final class PromptActionListener implements View.OnClickListener {

	final Prompt prompt;
	
	PromptActionListener(Prompt prompt) {
		this.prompt = prompt;
	}
	
	public final void onClick(View v) {
		prompt.applyAction();
	}

}
