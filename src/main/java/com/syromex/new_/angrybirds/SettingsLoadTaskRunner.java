/*
 * Runnable that calls loadSettings() on the given Settings each time it runs.
 */
package com.syromex.new_.angrybirds;

final class SettingsLoadTaskRunner implements Runnable {

	final Settings settings;
	
	SettingsLoadTaskRunner(Settings settings) {
		this.settings = settings;
	}
	
    public final void run() {
        settings.loadSettings();
    }

    
}
