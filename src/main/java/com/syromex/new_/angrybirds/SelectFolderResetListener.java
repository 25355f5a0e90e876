/*
 * Clears the static folder cache and the adapter, so loadFolders makes the load task rescan
 * storage instead of only updating selection flags.
 */
package com.syromex.new_.angrybirds;

import android.view.View;

final class SelectFolderResetListener implements View.OnClickListener {

	final SelectFolder selectFolder;
	
	SelectFolderResetListener(SelectFolder selectFolder) {
		this.selectFolder = selectFolder;
	}
	
	public final void onClick(View v) {
		SelectFolder.folders = null;
		selectFolder.adapter.clear();
		selectFolder.loadFolders();
	}

}
