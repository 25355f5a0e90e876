/*
 * Draws the wallpaper preview on a SurfaceView and turns touches into panning, tapping or editing
 * of the shared AppState engine. It takes the engine and handler from its hosting Preview, so it
 * can only be inflated inside that activity. surfaceChanged records the size and starts a
 * self-rescheduling redraw task on the handler; the first redraw loads the wallpaper while a
 * background thread in run() paints a waiting message, and later redraws paint frames. A
 * horizontal screen index, bounded by Preview's virtual screen count, drives AppState's static
 * offsets through clampOffsets.
 */
package com.syromex.new_.angrybirds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	/**
	 * Position of the previous event, used to turn each move into a delta.
	 */
	private int lastTouchY;
	private int lastTouchX;
	/**
	 * Set when a press selects a layer; while set, moves drag that layer instead of counting
	 * toward a screen swipe.
	 */
	private boolean touchActive;
	private int screenIndex;
	/**
	 * Menu visibility at press time; the release uses it to decide whether to restore or toggle
	 * the menu.
	 */
	private boolean wasMenuVisible;
	/**
	 * Screen step already taken in the current drag (-1, 0 or 1); it blocks a step in the opposite
	 * direction within the same drag.
	 */
	private int swipeDirection;
	Preview previewActivity;
	AppState engine;
	/**
	 * Result of the last load: 0 for success or not yet tried, otherwise a code passed to
	 * engine.getErrorMessage.
	 */
	int loadError;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Either flag keeps run's message loop alive; they are volatile because that loop runs on its
	 * own thread while other threads set them.
	 */
	public volatile boolean running;
	public volatile boolean drawing;
	static boolean drawnOnce;
	final Runnable redrawTask = new PreviewSurfaceRedrawTask(this);
    private Context context;
	Handler handler;
	private long downTime;
	private int downY;
	private int downX;

	public PreviewSurface(Context context,
			AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		// The cast requires the hosting context to be a Preview, and the engine must already exist
		// there, as Preview.onCreate ensures.
		this.previewActivity = (Preview) context;
		engine = previewActivity.getEngine();
		handler = previewActivity.getHandler();
		getHolder().addCallback(this);
		loadError = 0;
	}

	// Draws one frame, loading the wallpaper on first use, and schedules the next frame
	void redraw() {
		// Three states. If loaded, draw a frame. If loadError is nonzero, show its error. If
		// loadError is 0 and nothing is loaded, start loading.
		if (engine.isLoaded()) {
			Canvas canvas = null;
			SurfaceHolder holder = getHolder();
			try {
				canvas = holder.lockCanvas();
				// lockCanvas returns null when the surface is not ready; the frame is then skipped
				// and only rescheduled.
				if (canvas != null) {
					// Locking the holder serializes drawing with onTouchEvent, which changes the
					// engine under the same lock.
					synchronized (holder) {
						engine.draw(canvas);
					}
				}
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		} else if (loadError != 0) {
			Utils.drawMessage(previewActivity, paint, getHolder(), engine.getErrorMessage(loadError));
		} else {
			// The message thread starts before the load, which blocks the handler's thread, so the
			// wait text still gets painted; clearing drawing afterwards ends that thread unless
			// running is set.
			drawing = true;
			new Thread(this).start();
			loadError = engine.loadWallpaper(previewActivity.getLwpName());
			drawing = false;
			// A loadError of 0 means the load succeeded.
			if (loadError == 0) {
				if (previewActivity.showTips && previewActivity.isNewWallpaper()) {
					previewActivity.showDialog(0);
				}
				clampOffsets();
				drawnOnce = true;
			}
			// Runs even when loading failed: new wallpapers still open the menu, others close the
			// editor.
			if (previewActivity.isNewWallpaper()) {
				previewActivity.setMenuVisible(true);
			} else {
				previewActivity.closeEditor();
			}
		}
		// Removing first leaves exactly one pending redraw even when touch code has posted one; a
		// frameRate of 30 would give a delay of 1000/30 = 33 ms.
		handler.removeCallbacks(redrawTask);
		handler.postDelayed(redrawTask, 1000 / AppState.frameRate);
	}

	/**
	 * A wider screen centres the base: screen 720 and base 480 give offsetX 120. A narrower screen
	 * scrolls by screenIndex: 5 screens, base 960, screen 480 and screenIndex 2 give -(2/4)*480 =
	 * -240.
	 */
	final void clampOffsets() {
		if (AppState.screenWidth >= AppState.baseWidth) {
			AppState.offsetX = (AppState.screenWidth - AppState.baseWidth) / 2;
		} else {
			// With one virtual screen the float division gives infinity. screenIndex stays 0, and
			// the resulting NaN casts to 0.
			AppState.offsetX = ((int) (1.0f / (Preview.getVirtualScreens() - 1)
					* screenIndex * (AppState.baseWidth - AppState.screenWidth) * -1.0));
		}
		if (AppState.screenHeight >= AppState.baseHeight) {
			AppState.offsetY = (AppState.screenHeight - AppState.baseHeight) / 2;
		} else {
			AppState.offsetY = ((int) ((AppState.baseHeight - AppState.screenHeight) * 0.0 * -1.0));
		}
	}

	/**
	 * Shows the preview message instead of frames: pending redraws are cancelled, the message
	 * thread starts with running set, and the engine is released.
	 */
	public final void startRendering() {
		handler.removeCallbacks(redrawTask);
		running = true;
		new Thread(this).start();
		engine.release();
		drawing = false;
	}

	/**
	 * Only the sign of direction counts. screenIndex stays within 0..virtualScreens-1.
	 */
	public final void moveScreen(int direction) {
		if (direction < 0) {
			if (screenIndex > 0) {
				--screenIndex;
				clampOffsets();
			}
		} else {
			if (screenIndex < (Preview.getVirtualScreens() - 1)) {
				++screenIndex;
				clampOffsets();
			}
		}
	}

	public final int getScreenIndex() {
		return screenIndex;
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean retvalue;
		int cx;
		int cy;
		// Existing wallpapers only pan and tap; new ones get the editing gestures in the else
		// branch.
		if (!this.previewActivity.isNewWallpaper()) {
			synchronized (getHolder()) {
				cx = (int) event.getX(0);
				cy = (int) event.getY(0);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					downX = cx;
					downY = cy;
					downTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_UP:
					long timediff = System.currentTimeMillis() - downTime;
					// A release within one second and under 20 pixels from the press counts as a
					// tap at the press point, e.g. down at (100,100), up at (110,95) after 300 ms.
					if (timediff < 1000L) {
						int dx = Math.abs(cx - downX);
						int dy = Math.abs(cy - downY);
						if (dx < 20 && dy < 20) {
							engine.onTap(downX, downY);
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = ((int) event.getX(0) - lastTouchX);
					int dy = ((int) event.getY(0) - lastTouchY);

					// Panning applies only on an axis where the base exceeds the screen, clamping
					// the offset to screen-base..0: screen 480 and base 960 keep offsetX in
					// -480..0.
					if (AppState.baseWidth > AppState.screenWidth) {
						int ox = (AppState.offsetX + dx);
						if (ox < AppState.screenWidth - AppState.baseWidth) {
							ox = AppState.screenWidth - AppState.baseWidth;
						} else if (ox > 0) {
							ox = 0;
						}
						AppState.offsetX = ox;
					}
					if (AppState.baseHeight > AppState.screenHeight) {
						int oy = (AppState.offsetY + dy);
						if (oy < AppState.screenHeight - AppState.baseHeight) {
							oy = AppState.screenHeight - AppState.baseHeight;
						} else if (oy > 0) {
							oy = 0;
						}
						AppState.offsetY = oy;
					}
					break;
				}

				lastTouchX = cx;
				lastTouchY = cy;
				// Each event sleeps 16 ms while still holding the holder lock, so redraws wait for
				// it as well.
				try {
					Thread.sleep(16L);
				} catch (Exception err) {
				}
				retvalue = true;
			}

		} else {
			synchronized (getHolder()) {
				cx = (int) event.getX(0);
				cy = (int) event.getY(0);
				engine.refresh();
				engine.setEditing(true);
				// With a layer selected, touches at or above the menu height, or inside the bottom
				// inset, are returned unconsumed.
				if (engine.getSelected() >= 0) {
					if (cy <= this.previewActivity.getPanelHeight())
						return false;
					if (cy >= this.getHeight()
							- this.previewActivity.getBottomInset())
						return false;
				}
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					engine.beginTouch();
					engine.pressAt(cx, cy);
					previewActivity.syncSeekBars();
					wasMenuVisible = previewActivity.isMenuVisible();
					previewActivity.setMenuVisible(false);
					// A press that selects a layer starts a drag; otherwise the gesture can become
					// a screen swipe.
					if (engine.getSelected() >= 0) {
						touchActive = true;
						swipeDirection = 0;
					}
					downX = cx;
					downY = cy;
					break;
				case MotionEvent.ACTION_UP:
					boolean swiped = false;
					if (!touchActive) {
						int dx = cx - downX;
						// Without a drag, a horizontal move of over half the view width steps one
						// screen: leftward (dx <= 0) to the next, rightward to the previous. On a
						// 480-wide view, dx -300 moves to screenIndex+1.
						if (Math.abs(dx) > getWidth() / 2) {
							swiped = true;
							moveScreen((dx <= 0) ? 1 : -1);
						}
					}
					touchActive = false;
					// Shown while a layer is selected; after a swipe it returns to its press-time
					// state, and after a plain tap it toggles that state.
					previewActivity
							.setMenuVisible(engine.getSelected() >= 0 ? true
									: swiped ? wasMenuVisible
											: !wasMenuVisible);
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchActive) {
						int dx = ((int) event.getX(0) - lastTouchX);
						int dy = ((int) event.getY(0) - lastTouchY);
						engine.onDrag(dx, dy);
						handler.removeCallbacks(redrawTask);
						// The redraw is brought forward to run at once so the dragged layer
						// follows the finger.
						handler.postDelayed(redrawTask, 0L);
						// Dragging a layer toward an edge steps the screen that way while a screen
						// remains in that direction.
						int draggingDirection = engine.getDragDirection();
						if ((draggingDirection < 0) && (screenIndex > 0)) {
							if (swipeDirection != 1) {
								moveScreen(-1);
								swipeDirection = -1;
							}
						} else if ((draggingDirection > 0)
								&& (screenIndex < (Preview
										.getVirtualScreens() - 1))) {
							if (swipeDirection != -1) {
								moveScreen(1);
								swipeDirection = 1;
							}
						}
					}
					break;
				}
				lastTouchX = cx;
				lastTouchY = cy;
				try {
					Thread.sleep(16L);
				} catch (Exception err) {
				}
				retvalue = true;
			}
		}
		return retvalue;
	}

	public final void run() {
		// Repaints once per frame interval until both flags are false; drawing selects the wait
		// text, otherwise the preview text.
		while (drawing || running) {
			Utils.drawMessage(previewActivity, paint, getHolder(),
					previewActivity.getString(drawing ? R.string.lwp_wait_text
							: R.string.lwp_preview_text));
			try {
				Thread.sleep(1000 / AppState.frameRate);
			} catch (Exception err) {
			}
		}
	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
		// A size change resets the pan to 0,0 until clampOffsets or a pan sets it again, and
		// starts the redraw chain.
		AppState.screenWidth = width;
		AppState.screenHeight = height;
		AppState.offsetX = 0;
		AppState.offsetY = 0;
		handler.postDelayed(redrawTask, 1000 / AppState.frameRate);
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
	}

	/**
	 * Stops the redraw chain and clears running; drawing is left as it is, so a message loop
	 * started by a load keeps going until that load ends.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		handler.removeCallbacks(redrawTask);
		engine.release();
		running = false;
	}
}
