/*
 * Runs the live wallpaper engine. Drawing is a self-rescheduling LiveEngineDrawTask posted on the
 * service handler, and it keeps going only while the engine is visible. Surface size, scroll
 * offsets and touch position go into static AppState fields shared with the draw task. Taps, drops
 * and accelerometer shakes are forwarded to service.state. The draw task starts run() on
 * drawThread to read the mode, register the sensor and save a backup if the backup path changed.
 */
package com.syromex.new_.angrybirds;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.InputStream;

final class LiveEngine extends WallpaperService.Engine implements SensorListener, GestureDetector.OnGestureListener, Runnable {
	final LiveService service;
    boolean visible;
    /**
     * -1 makes the first reading pass the 100 ms gate at once; its huge interval keeps the
     * computed speed near zero, so the first reading never counts as a shake.
     */
    private long lastSensorTime = -1;
    /**
     * Replaced by a fresh Thread in the draw task whenever a load is needed, because a finished
     * Thread cannot be started again.
     */
    Thread drawThread = new Thread(this);
    private SensorManager sensorManager;
    /**
     * Previous accelerometer reading, compared with the current one in onSensorChanged.
     */
    private float lastAccelX;
    private float lastAccelY;
    private float lastAccelZ;
    private float accelX;
    private float accelY;
    private float accelZ;
    Paint paint = new Paint();
    private int mode;
    long lastDrawTime = -1;
    int  drawCount = 0;
    private int threadPriority;
    /**
     * Last touch position from onTouchEvent; onCommand uses these for taps, not its own x and y
     * arguments.
     */
    private int touchX;
    private int touchY;
    /**
     * A single instance, so removeCallbacks can cancel any pending post of it.
     */
    private final Runnable drawRunnable = new LiveEngineDrawTask(this);

    public LiveEngine(LiveService service) {
        service.super();
        this.service = service;
    }

    /**
     * Removes the pending post first, so at most one draw is queued; when hidden nothing is
     * reposted and the loop stops.
     */
    void scheduleDraw(long delay) {
        service.handler.removeCallbacks(drawRunnable);
        if (visible) {
            service.handler.postDelayed(drawRunnable, delay);
        }
    }

    private void registerSensor() {
    	// Registers at most once, and only while state is running and has photos; if registration
    	// fails, sensorManager stays set, so later calls do not try again.
    	if ((sensorManager == null) && (service.state.isRunning()) && (service.state.getPhotoCount()>0)) {
        	sensorManager = (SensorManager)service.state.getContext().getSystemService(Context.SENSOR_SERVICE);
	    	if (!sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME)) {
	    		sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
	    	}
    	}
    }
    
    private void unregisterSensor() {
    	if (sensorManager != null) {
    		sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
    		// Clearing it lets a later registerSensor register again.
    		sensorManager = null;
    	}
    }

    public final void stop() {
        service.handler.removeCallbacks(drawRunnable);
        visible = false;
        if (service.state != null) {
            service.state.reset();
        }
    }

    /**
     * These gesture callbacks report nothing as consumed; touch position is captured in
     * onTouchEvent instead.
     */
    public final boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }

    public final boolean onDown(MotionEvent e) { return false; }
    public final void onShowPress(MotionEvent e) { }
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
    public final void onLongPress(MotionEvent e) { }
    public final boolean onSingleTapUp(MotionEvent e) { return false; }

    public final void onAccuracyChanged(int sensor, int accuracy) { }
    
	/**
	 * Acts only while state is running. A tap within 64 px of the right edge and above y = 100
	 * opens Settings while the icon is shown, e.g. touchX > 416 on a 480-wide screen. Other taps
	 * go to onTap. Always returns null.
	 */
	public final Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
		if (service.state.isRunning()) {
			if (WallpaperManager.COMMAND_DROP.equals(action)) {
				service.state.drop(x, y);
			}
			else if (WallpaperManager.COMMAND_TAP.equals(action)) {
				if (AppState.showSettingsIcon && touchX > (AppState.screenWidth - 64) && touchY < 100) {
		    		Intent intent = new Intent(service, Settings.class);
		    		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		    		// NEW_TASK is needed to start an activity from a service context.
		    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				    service.startActivity(intent);
				}
				else {
					service.state.onTap(touchX, touchY);
				}
			}
		}
		return null;
	}
	
	public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);   

        setTouchEventsEnabled(true);
        
        service.stopped = isPreview();
        threadPriority = -10;
        
		InputStream ims = null;
        AssetManager mngr = service.getAssets(); 
        try {
			ims = mngr.open("settings.png");
            // The bitmap from settings.png is kept in service.settingsIcon and drawn as the
            // blinking settings icon; a load failure leaves it unchanged.
            service.settingsIcon = BitmapFactory.decodeStream(ims); 
		}
		catch(Exception ex) { }	
		finally {
			// Any close failure is swallowed, including when open failed and ims is still null.
			try { ims.close(); }
			catch (Exception ex) { }
		}

    }
   
    public final void onDesiredSizeChanged (int desiredWidth, int desiredHeight) {
    	super.onDesiredSizeChanged(desiredWidth, desiredHeight);
    }

    public final void onDestroy() {
    	super.onDestroy();
    	service.handler.removeCallbacks(drawRunnable);
    	unregisterSensor();
    }
    
    public final void onOffsetsChanged (float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
    	super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    	// Recomputes offsets only when the size differs from the last one. A wider screen is
    	// centred by half the difference. A narrower one shifts by the difference times xOffset,
    	// e.g. last 800, now 480, xOffset 0.5 gives offsetX = -160.
    	if ((AppState.lastScreenWidth!=AppState.screenWidth) || (AppState.lastScreenHeight!=AppState.screenHeight)) {
    	    if (AppState.screenWidth >= AppState.lastScreenWidth)
    	    	AppState.offsetX = (AppState.screenWidth - AppState.lastScreenWidth)/2;
    	    else 
    	    	AppState.offsetX = (int)((AppState.lastScreenWidth - AppState.screenWidth) * xOffset * -1.0);
    	
    		if (AppState.screenHeight >= AppState.lastScreenHeight)
    			AppState.offsetY = (AppState.screenHeight - AppState.lastScreenHeight)/2;
    		else {
    			// Example: last height 800, now 480 gives xtra = 160; with virtualScreens 2,
    			// offsetY = -160 - 320 = -480.
    			int xtra = (AppState.lastScreenHeight - AppState.screenHeight)/2;
    	    	AppState.offsetY = 0 - xtra - ((xtra)*AppState.virtualScreens);
    		}
	    
    		AppState.lastOffsetX = xOffset;
    		AppState.lastOffsetY = yOffset;
    	}
    	// xOffset / xOffsetStep is the page index, e.g. 0.5 / 0.25 = page 2, so scrollX = -2 * 480
    	// = -960 on a 480-wide screen.
    	AppState.scrollX = (int)((xOffset / xOffsetStep) * AppState.screenWidth) * -1;
    	AppState.scrollY = (int)((yOffset / yOffsetStep) * AppState.screenHeight) * -1;
    	scheduleDraw(0);
    }

    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        // Compared before the new width and height are stored, so it tests the previous current
        // size against the last size.
        boolean sizeUnchanged = (((AppState.lastScreenWidth == AppState.screenWidth) && (AppState.lastScreenHeight == AppState.screenHeight)));
	    AppState.screenWidth = width;
	    AppState.screenHeight = height;
		AppState.offsetX = 0;
		AppState.offsetY = 0;
        if ((!isPreview()) && (service.state.isRunning())) {
        	// A size change recomputes only offsetY; offsetX stays at 0.
        	if (!sizeUnchanged) {
        		if (AppState.screenHeight >= AppState.lastScreenHeight)
        			AppState.offsetY = (AppState.screenHeight - AppState.lastScreenHeight)/2;
        		else {
        			int xtra = (AppState.lastScreenHeight - AppState.screenHeight)/2;
        	    	AppState.offsetY = 0 - xtra - ((xtra)*AppState.virtualScreens);
        		}
        	}
        	else if (visible) {
	        	service.state.reset();
	        } else {
	        	// Leaves the reset to onVisibilityChanged, which consumes this flag the next time
	        	// the engine becomes visible.
	        	LiveService.ready = true;
	        }
        }
        scheduleDraw(0);
    }

    public final void onSurfaceCreated(SurfaceHolder holder) { super.onSurfaceCreated(holder); }
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
    	super.onSurfaceDestroyed(holder);
    	visible = false;
    	service.handler.removeCallbacks(drawRunnable);
    }

    public final void onTouchEvent(MotionEvent event) { 
        // The draw task holds this same monitor while drawing.
        synchronized(getSurfaceHolder()) {
            touchX = (int)event.getX();
            touchY = (int)event.getY(); 
        }
        // Pauses the calling thread about 16 ms after every touch event.
        try {Thread.sleep(16);} catch (Exception ex) { }
    }

    public final void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (visible) {
            lastDrawTime = -1;
            drawCount = 0;
            // Starts the 5-second window in which the draw task blinks the settings icon.
            service.frameTime = System.currentTimeMillis();
            if (isPreview() && LwpUtils.checkAccess(true) && AppState.isSetupComplete()) {
                Intent mainIntent = new Intent(service, Main.class); 
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND); 
                service.startActivity(mainIntent); 
                // The early return skips the backup check, sensor handling and state.setVisible.
                return;
            }
            else {
            	Main.finishOnResume = false;
	            // Consumes the flag set by onSurfaceChanged or the draw task, resetting state
	            // once.
	            if (LiveService.ready) {
	            	if (service.state!=null)
	            		service.state.reset(); 
	            	LiveService.ready = false;
	            }
	            scheduleDraw(0);
            }
        } else {
            service.handler.removeCallbacks(drawRunnable);
        }
        if (!isPreview()) {
        	long backupAge = service.state.getBackupAge();
	    	// Saves the backup and restarts its timer once the age exceeds 6*60*60 = 21600.
	    	if (backupAge > (6*60*60)) {
		    	LwpUtils.saveBackup(service.state.getBackupPath(), backupAge);
		    	service.state.resetBackupTimer();
		    }
        	// Only non-preview engines hold the accelerometer.
        	if (visible) {
	            registerSensor();
	        } else {
	        	unregisterSensor();
	        }
        }
        service.state.setVisible(visible);
    }

	public final void onSensorChanged(int sensor, float[] values) {
		if (sensor==SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			// Readings closer than 100 ms apart are ignored. speed = |change in x+y+z| / ms *
			// 10000, so a change of 6 over 110 ms gives about 545, which is above 500 and counts
			// as a shake.
			if ((curTime - lastSensorTime) > 100) {
				long diffTime = (curTime - lastSensorTime);
				lastSensorTime = curTime;
				accelX = values[SensorManager.DATA_X];
				accelY = values[SensorManager.DATA_Y];
				accelZ = values[SensorManager.DATA_Z];

				float speed = Math.abs(accelX+accelY+accelZ-lastAccelX-lastAccelY-lastAccelZ) / diffTime * 10000;  
				if (speed > 500) {
					service.state.onShake();
				}
				lastAccelX = accelX;
				lastAccelY = accelY;
				lastAccelZ = accelZ;
			}
		}
	}

	/**
	 * Runs on drawThread. Path and age are captured before getMode(); if the path reported
	 * afterwards differs, the earlier backup is saved under its old path. This happens only in
	 * non-preview mode 0.
	 */
	public final void run() {
		String previousPath = service.state.getBackupPath();
		long backupAge = service.state.getBackupAge();
    	mode = service.state.getMode();
    	service.frameTime = System.currentTimeMillis();
    	if (!isPreview() && (mode==0)) {
    		registerSensor();
    		if ((previousPath != null) && (!previousPath.equals(service.state.getBackupPath()))) {
    			LwpUtils.saveBackup(previousPath, backupAge);
    		}
    	}		
	}
    
}
