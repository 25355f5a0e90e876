/*
 * On any click, opens the context menu registered on the Prompt's menuButton.
 */
package com.syromex.new_.angrybirds;

import android.view.View;

final class PromptContextMenuListener implements View.OnClickListener {

	final Prompt prompt;

	PromptContextMenuListener(Prompt prompt) {
		this.prompt = prompt;
	}
	
	public final void onClick(View v) {
		prompt.menuButton.showContextMenu();
	}

}
