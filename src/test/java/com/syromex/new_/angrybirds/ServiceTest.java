/*
 * Drives the live wallpaper through WallpaperHost, which builds the service and engine at 480 x
 * 800 and exposes posted frames through host.frame() and host.holder. Purchase state decides the
 * path: an unpaid copy only draws an access message, while a paid one runs setup on the engine's
 * draw thread and then posts frames at a pace set by AppState.frameRate. Touches, tap and drop
 * commands, accelerometer readings and offset changes go in through the engine. The tests read the
 * effect back from frame pixels, started activities and saved preferences, and tearDown releases
 * the service's state when one exists.
 */
package com.syromex.new_.angrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.store.PurchaseStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private Context context;
    private WallpaperHost host;

    @Before
    public void setUp() {
        context = TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (host != null && host.service.getState() != null) {
            host.service.getState().release();
        }
    }

    /** A paid copy's wallpaper, set up and drawing the scene. */
    private void runningWallpaper() throws Exception {
        // Set before the host is built, since starting the service is where the scene or the
        // access message is chosen.
        PurchaseStore.setPaid(true);
        host = new WallpaperHost(480, 800, false);
        TestSupport.idle(100);
        // Waits up to 10 seconds for setup on the draw thread to end, then idles so frames get
        // posted.
        host.engine.drawThread.join(10000);
        TestSupport.idle(100);
        assertTrue(host.service.getState().isRunning());
    }

    /**
     * Scans rows top to bottom - 1 across the whole width for an exactly white pixel. The tests
     * use the 260 to 340 band, where the access and loading text are drawn.
     */
    private static boolean hasWhite(Bitmap frame, int top, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getPixel(x, y) == Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void unpaidCopyShowsTheAccessMessageInsteadOfTheScene() throws Exception {
        host = new WallpaperHost(480, 800, false);
        TestSupport.idle(500);
        assertFalse(host.service.getState().isRunning());
        assertFalse(host.engine.drawThread.isAlive());
        Bitmap frame = host.frame();
        // Without a purchase the frame stays black apart from white text, and no draw thread runs.
        assertEquals(Color.BLACK, frame.getPixel(5, 5));
        assertTrue(hasWhite(frame, 260, 340));
    }

    @Test
    public void paidCopySetsUpWithProgressThenDrawsEachFrame() throws Exception {
        PurchaseStore.setPaid(true);
        host = new WallpaperHost(480, 800, false);
        TestSupport.idle(10);
        // Just after start, setup is either still running on the draw thread or has already
        // finished.
        assertTrue(host.engine.drawThread.isAlive() || host.service.getState().isRunning());
        host.engine.drawThread.join(10000);
        TestSupport.idle(100);
        assertTrue(host.service.getState().isRunning());
        assertEquals(100, AppState.progressPercent);
        assertTrue(TestSupport.near(host.frame().getPixel(5, 300), 0x3C, 0x62, 0xA0));
        // The frame budget is 1000/frameRate ms less the time drawing took.
        int posts = host.holder.posts;
        TestSupport.idle(1000);
        assertTrue(host.holder.posts - posts >= 25 && host.holder.posts - posts < 50);
        // At frameRate 5 the budget is 1000 / 5 = 200 ms, so one second holds about 5 posts; the
        // range 5 to 7 allows for timing slack. The earlier check accepts 25 to 49 posts at the
        // starting rate.
        AppState.frameRate = 5;
        TestSupport.idle(100);
        posts = host.holder.posts;
        TestSupport.idle(1000);
        assertTrue(host.holder.posts - posts >= 5 && host.holder.posts - posts < 8);
    }

    @Test
    public void loadingShowsThePercentWhileTheSetupThreadRuns() throws Exception {
        PurchaseStore.setPaid(true);
        host = new WallpaperHost(480, 800, false);
        // While the test holds the state's monitor, setup is still under way, and the frame must
        // show the loading text in the 260 to 340 band.
        synchronized (host.service.getState()) {
            TestSupport.idle(60);
            assertTrue(hasWhite(host.frame(), 260, 340));
        }
        assertEquals("Loading the wallpaper… ", context.getString(R.string.loading_text));
    }

    @Test
    public void tapPlaysTheObjectAndTheTopRightZoneOpensSettings() throws Exception {
        runningWallpaper();
        // A touch down followed by the tap command at the same point plays the ball's touch sound.
        host.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 580, 0));
        host.engine.onCommand("android.wallpaper.tap", 160, 580, 0, null, false);
        assertTrue(TestSupport.sounds().wasPathPlayed(TestSupport.soundPath(context, "pop.wav")));

        // (470, 50) lies in the top-right zone, where a tap starts the Settings activity instead.
        host.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 470, 50, 0));
        host.engine.onCommand("android.wallpaper.tap", 470, 50, 0, null, false);
        Intent settings = shadowOf(host.service).getNextStartedActivity();
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void shakeDropAndScrollingReachTheScene() throws Exception {
        runningWallpaper();
        // Two accelerometer readings 150 ms apart, with x jumping from 0 to 10, count as a shake
        // and put the ball in its touch frame.
        host.engine.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] {0, 0, 9.8f});
        TestSupport.idle(150);
        host.engine.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] {10, 0, 9.8f});
        TestSupport.idle(40);
        assertTrue(TestSupport.near(host.frame().getPixel(160, 580), 250, 220, 40));

        // An x offset of 0.5 sets scrollX to -480, which the drop at (190, 590) then relies on.
        host.engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
        assertEquals(-480, AppState.scrollX);
        host.engine.onCommand("android.home.drop", 190, 590, 0, null, false);
        TestSupport.idle(40);
        assertTrue(TestSupport.near(host.frame().getPixel(190, 590), 140, 60, 200));
    }

    @Test
    public void settingsIconBlinksOnlyInTheFirstFiveSeconds() throws Exception {
        runningWallpaper();
        boolean shown = false;
        boolean hidden = false;
        // Samples up to 30 frames, 40 ms apart, until the icon at (460, 80) has been seen both
        // shown and hidden.
        for (int i = 0; i < 30 && !(shown && hidden); i++) {
            TestSupport.idle(40);
            boolean icon = TestSupport.near(host.frame().getPixel(460, 80), 150, 150, 150);
            shown |= icon;
            hidden |= !icon;
        }
        assertTrue(shown && hidden);
        // Moving frameTime 6 seconds back puts the wallpaper past the five-second blink window,
        // after which no frame may show the icon.
        host.service.frameTime = System.currentTimeMillis() - 6000;
        for (int i = 0; i < 12; i++) {
            TestSupport.idle(40);
            assertFalse(TestSupport.near(host.frame().getPixel(460, 80), 150, 150, 150));
        }
    }

    @Test
    public void destroySavesTheState() throws Exception {
        runningWallpaper();
        // Destroy stores the loaded wallpaper's name and the surface width under lwp_settings.
        host.service.onDestroy();
        assertEquals("sample.lwp", context.getSharedPreferences("lwp_settings", 0).getString("lwp", null));
        assertEquals(480, context.getSharedPreferences("lwp_settings", 0).getInt("last_width", 0));
    }
}
