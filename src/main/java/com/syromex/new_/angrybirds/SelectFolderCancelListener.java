/*
 * Forwards dialog cancellation, such as the back key, to SelectFolder.onCancel().
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class SelectFolderCancelListener implements DialogInterface.OnCancelListener {

	final SelectFolder selectFolder;
	
	SelectFolderCancelListener(SelectFolder selectFolder) {
		this.selectFolder = selectFolder;
	}
	
	public final void onCancel(DialogInterface dialog) {
		selectFolder.onCancel();	
	}

}
