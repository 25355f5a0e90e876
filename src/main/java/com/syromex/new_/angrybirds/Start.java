/*
 * Launch activity with no screen of its own. It refreshes the running service's state, records the
 * display size in AppState, closes itself and opens Preview on the wallpaper found in
 * AppState.wallpaperDir.
 */
package com.syromex.new_.angrybirds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

public class Start extends Activity {

	private void openPreview() {
		String lwp = WallpaperUtils.findLwpPath(AppState.wallpaperDir);
		if (lwp != null) {
			Intent i = new Intent(this, Preview.class);
			i.putExtra("lwp", lwp);
			i.putExtra("edit", "0");
			startActivity(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppState.init(this);
		LiveService service = LiveService.getInstance();
		if (service != null && service.getState() != null) {
			AppState state = service.getState();
			state.refresh();
		}
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// These sizes are what HttpRequestTask sends when Main.tabCount is 0.
		AppState.screenWidth = display.getWidth();
		AppState.screenHeight = display.getHeight();
		// finish only marks the activity to close, so the startActivity inside openPreview still
		// runs from it.
		finish();
		openPreview();
	}
}
