package com.syromex.new_.angrybirds;

/**
 * Wraps startRendering as a Runnable so it can be posted or scheduled.
 */
final class PreviewSurfaceRedrawTask implements Runnable {
    final PreviewSurface previewSurface;

    PreviewSurfaceRedrawTask(PreviewSurface previewSurface) {
        this.previewSurface = previewSurface;
    }
    
    public final void run() {
    	previewSurface.startRendering();
    }
}
