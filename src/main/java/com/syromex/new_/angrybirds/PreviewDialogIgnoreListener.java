/*
 * Dialog click handler bound to a Preview whose click intentionally performs no action.
 */
package com.syromex.new_.angrybirds;

import android.content.DialogInterface;

final class PreviewDialogIgnoreListener implements DialogInterface.OnClickListener {

	final Preview preview;
	
	PreviewDialogIgnoreListener(Preview preview) {
		this.preview = preview;
	}
	
	public final void onClick(DialogInterface dialog, int which) { }

}
