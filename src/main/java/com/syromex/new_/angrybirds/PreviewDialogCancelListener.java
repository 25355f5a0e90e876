/*
 * Dialog click handler bound to a Preview that takes no action of its own when clicked.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class PreviewDialogCancelListener implements DialogInterface.OnClickListener {

	final Preview preview;
	
	PreviewDialogCancelListener(Preview preview) {
		this.preview = preview;
	}
	
	public final void onClick(DialogInterface dialog, int which) { }

}
