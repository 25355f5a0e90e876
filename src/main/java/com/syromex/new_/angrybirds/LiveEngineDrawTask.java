/*
 * Draws one wallpaper frame per run and then reschedules itself through engine.scheduleDraw, so
 * frames continue only while the engine is visible. The running state draws the scene plus a
 * blinking settings icon. Otherwise it shows a no-access message or a not-running text, or it
 * starts a loading thread on engine.drawThread and shows load progress.
 */
package com.syromex.new_.angrybirds;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.SurfaceHolder;

final class LiveEngineDrawTask implements Runnable {

	final LiveEngine engine;
	
	LiveEngineDrawTask(LiveEngine engine) {
		this.engine = engine;
	}
	
	@Override
	public void run() {
    	Canvas canvas = null;
    	long drawTime = System.currentTimeMillis();
        if (engine.visible) {
        	if (engine.service.state.isRunning()) {
            	SurfaceHolder surfaceHolder = engine.getSurfaceHolder();
            	try {
            		canvas = surfaceHolder.lockCanvas();
            		if (canvas != null) {
            			synchronized (surfaceHolder) {
        					engine.service.state.draw(canvas);
           					// The icon appears only during the first 5000 ms after frameTime. It
           					// is on when milliseconds/500 is even, so it alternates every half
           					// second.
           					if (AppState.showSettingsIcon && (System.currentTimeMillis() - engine.service.frameTime) < 5000 && ((System.currentTimeMillis()/500)%2)==0) {
           						// Placed at the right edge with its bottom at y = 100, matching
           						// the tap area LiveEngine.onCommand checks.
           						canvas.drawBitmap(engine.service.settingsIcon, AppState.screenWidth-engine.service.settingsIcon.getWidth(), 100-engine.service.settingsIcon.getHeight(), null); 
        					}    				
            			}
            		}
            	}
            	finally {
            		// The finally block posts the canvas even if drawing throws; it is skipped
            		// when lockCanvas returned null.
            		if (canvas != null) 
        				surfaceHolder.unlockCanvasAndPost(canvas);
            	}
            }
        	else if (!LwpUtils.checkAccess(false)) {
	        	Utils.drawMessage(engine.service.getApplicationContext(), engine.paint, engine.getSurfaceHolder(), engine.service.getString(2131165197));    		
        	}
        	else if (AppState.isSetupComplete()) {
            	SurfaceHolder surfaceHolder = engine.getSurfaceHolder();
                try {
            		canvas = surfaceHolder.lockCanvas();
                	if (canvas != null) {
                	    synchronized (surfaceHolder) { 
                			engine.paint.setStyle(Paint.Style.FILL); 
                			engine.paint.setStrokeWidth(3); 
                			engine.paint.setColor(Color.WHITE); 
                			engine.paint.setTextSize(25); 
                			engine.paint.setAntiAlias(true); 
                			// The text starts a third of the way down and is wrapped to screen
                			// width and centred by StaticLayout.
                			int top = AppState.screenHeight / 3;
                			engine.paint.getFontMetrics();
                			StaticLayout layout = new StaticLayout(engine.service.getString(R.string.not_running_text), new TextPaint(engine.paint), AppState.screenWidth, Layout.Alignment.ALIGN_CENTER, 1.2f, 1.2f, true);
                			canvas.save();
                			canvas.translate(0, top);
                			layout.draw(canvas);
                			canvas.restore();        			
                	    }
                	}
                }
                finally {
                	if (canvas != null) 
                		surfaceHolder.unlockCanvasAndPost(canvas);
                }
        	}
        	else {
	        	// A new loader starts only when state is not busy and the previous thread has
	        	// finished; otherwise the progress percentage is shown.
	        	if (!engine.service.state.isBusy() && !engine.drawThread.isAlive()) { 
	            	LiveService.ready = true;
	            	engine.drawThread = new Thread(engine);
	            	engine.drawThread.start();
	            	LiveService.ready = false;
		        }
	        	else {
	        		Utils.drawMessage(engine.service.getApplicationContext(), engine.paint, engine.getSurfaceHolder(), engine.service.getString(R.string.loading_text)+AppState.progressPercent+"%");
	        	}
            }
        }
        drawTime = System.currentTimeMillis() - drawTime;
        // The frame budget minus draw time, e.g. frameRate 25 gives 40 ms, so a 15 ms draw waits
        // 25 ms; overruns are clamped to 0.
        long waitTime = (1000 / AppState.frameRate) - drawTime;
        engine.scheduleDraw((waitTime < 0) ? 0 : waitTime);
    }
}
