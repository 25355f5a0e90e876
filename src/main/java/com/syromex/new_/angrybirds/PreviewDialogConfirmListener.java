/*
 * Dialog click handler that calls confirm() on the Preview's engine, whichever button index was
 * clicked.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class PreviewDialogConfirmListener implements DialogInterface.OnClickListener {

	final Preview preview;
	
	PreviewDialogConfirmListener(Preview preview) {
		this.preview = preview;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		preview.engine.confirm();
	}

}
