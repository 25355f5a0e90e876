/*
 * Creates the Settings' AppState only when it is null. In mode 0 it copies photo presence,
 * selected photo and frame colour and style, then resets the state. In every case it posts
 * loadRunner to the UI thread so settings load after this setup.
 */
package com.syromex.new_.angrybirds;

final class SettingsInitTask implements Runnable {

	final Settings settings;
	
	SettingsInitTask(Settings settings) {
		this.settings = settings;
	}
	
    public final void run() {
	    if (settings.appState == null) {
	        settings.appState = new AppState(settings);
	        if (settings.appState.getMode() == 0) {
	        	settings.hasPhotos = settings.appState.getPhotoCount() > 0;
	        	settings.photoNumber = settings.appState.getSelectedPhoto();
	            settings.frameColor = AppState.getFrameColor();
	            settings.frameStyle = AppState.getFrameStyle();
	        }
	        settings.appState.reset();
	    }
		settings.runOnUiThread(settings.loadRunner);
    }
}
