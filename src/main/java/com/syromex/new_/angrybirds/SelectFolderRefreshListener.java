/*
 * View click handler that asks the owning SelectFolder to refresh by calling refresh().
 */
package com.syromex.new_.angrybirds;

import android.view.View;

final class SelectFolderRefreshListener implements View.OnClickListener {

	final SelectFolder selectFolder;
	
	SelectFolderRefreshListener(SelectFolder selectFolder) {
		this.selectFolder = selectFolder;
	}
	
	public final void onClick(View v) {
		selectFolder.refresh();
	}

}
