package com.syromex.new_.angrybirds;

/**
 * Wraps redraw as a Runnable so the redraw loop can be posted or scheduled.
 */
final class PreviewSurfaceRedrawTask implements Runnable {
    final PreviewSurface previewSurface;

    PreviewSurfaceRedrawTask(PreviewSurface previewSurface) {
        this.previewSurface = previewSurface;
    }
    
    public final void run() {
    	previewSurface.redraw();
    }
}
