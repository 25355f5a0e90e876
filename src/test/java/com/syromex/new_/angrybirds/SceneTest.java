/*
 * Runs the scene layer under Robolectric without a wallpaper service. Each test gets a fresh
 * context from TestSupport.reset, builds an AppState (most often the running sample wallpaper) and
 * checks its drawn frames pixel by pixel at fixed points. Input goes straight to the state through
 * onTap, onShake and drop, with scrollX set by hand to pick the part of the scene in view, and
 * sounds are read back from TestSupport's record of played paths. Tests that step object frames
 * themselves first stop the frame thread, so its timed updates cannot race their own update calls,
 * and tearDown releases any state a test made.
 */
package com.syromex.new_.angrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    private Context context;
    private AppState state;

    @Before
    public void setUp() {
        context = TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (state != null) {
            state.release();
        }
    }

    @Test
    public void sampleSetsUpAndDrawsGradientClockAndEvents() {
        state = TestSupport.runningSample(context);
        assertEquals(100, AppState.progressPercent);
        assertTrue(new File(AppState.dataDir, "sample.lwp").isFile());
        // Read before drawing, so the hand angles worked out below come from the same time the
        // frame shows.
        Calendar now = Calendar.getInstance();
        Bitmap frame = TestSupport.draw(state);
        assertTrue(TestSupport.near(frame.getPixel(5, 2), 0x1E, 0x3C, 0x78));
        // The hands turn about the clock's centre, 240,180, on its white dial.
        assertTrue(TestSupport.near(frame.getPixel(240, 100), 245, 245, 235) || TestSupport.near(frame.getPixel(240, 260), 245, 245, 235));
        // The minute hand turns 6 degrees a minute and is sampled 60 px from the centre: at minute
        // 15 the angle is 90 and pixelAt reads (300, 180). A green value under 100 tells the hand
        // apart from the dial, whose green is 245.
        assertTrue(Color.green(pixelAt(frame, now.get(Calendar.MINUTE) * 6, 60)) < 100);
        // Calendar.HOUR runs 0 to 11, and the hour hand moves 30 degrees an hour plus half a
        // degree a minute: at 3:30 that is 90 + 15 = 105 degrees, sampled 35 px out.
        assertTrue(Color.green(pixelAt(frame, now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2.0, 35)) < 100);
        int ball = frame.getPixel(160, 580);
        assertTrue(TestSupport.near(ball, 220, 40, 40) || TestSupport.near(ball, 240, 130, 30));
    }

    /**
     * Turns a clock angle and a distance from the dial centre (240, 180) into a pixel, with 0
     * degrees pointing straight up and angles growing clockwise.
     */
    private static int pixelAt(Bitmap frame, double degrees, int distance) {
        double angle = Math.toRadians(degrees);
        // Sine gives x, and cosine is taken away from y because screen y grows downward: 90
        // degrees at distance 60 reads (300, 180), and 0 degrees reads (240, 120).
        return frame.getPixel(240 + (int) (distance * Math.sin(angle)), 180 - (int) (distance * Math.cos(angle)));
    }

    @Test
    public void frameThreadAdvancesFramesByTheirDelays() throws Exception {
        state = TestSupport.runningSample(context);
        // An array because the lambda cannot assign local variables. Each slot records one of the
        // ball's two frame colours once it has been seen.
        boolean[] seen = new boolean[2];
        // Polls until both frames have been drawn, which needs the frame thread to move the ball
        // from one frame to the other.
        TestSupport.await(() -> {
            int ball = TestSupport.draw(state).getPixel(160, 580);
            seen[0] |= TestSupport.near(ball, 220, 40, 40);
            seen[1] |= TestSupport.near(ball, 240, 130, 30);
            return seen[0] && seen[1];
        });
        assertTrue(seen[0] && seen[1]);
    }

    /** Ends the frame thread: the test steps the objects' frames itself, at moments it sets. */
    private void stopFrameThread() throws InterruptedException {
        Thread frames = state.frameThread;
        // A fresh, unstarted Thread goes in the field rather than null, so the field still holds
        // an object while the old thread ends. The join then waits up to 10 seconds for that
        // thread.
        state.frameThread = new Thread();
        frames.join(10000);
    }

    @Test
    public void tapPlaysTouchEventAndItsSoundWhenTouchSoundIsOn() throws Exception {
        state = TestSupport.runningSample(context);
        stopFrameThread();
        // Index 3 is the ball at (160, 580), the point every tap below hits.
        SceneElement ball = (SceneElement) state.objects.get(3);
        ball.update();
        // Whenever the tap comes, the frame step right after it still shows the touch frame.
        for (int wait = 0; wait <= 300; wait += 100) {
            // Taps come 0, 100, 200 and 300 ms after the last step, so the touch frame is checked
            // at different points of the ball's own frame timing.
            TestSupport.idle(wait);
            state.onTap(160, 580);
            ball.update();
            assertTrue(TestSupport.near(TestSupport.draw(state).getPixel(160, 580), 250, 220, 40));
        }
        assertTrue(TestSupport.sounds().wasPathPlayed(TestSupport.soundPath(context, "pop.wav")));

        TestSupport.sounds().clearPlayed();
        // With this value the touch sound is off, so the same tap now plays nothing.
        AppState.soundFlags = 2;
        state.onTap(160, 580);
        assertFalse(TestSupport.sounds().wasPathPlayed(TestSupport.soundPath(context, "pop.wav")));
    }

    @Test
    public void shakeTriggersTheObjectsAndDropReachesTheOneUnderThePoint() throws Exception {
        state = TestSupport.runningSample(context);
        // A shake puts the ball in its touch frame without playing its touch sound.
        state.onShake();
        assertTrue(TestSupport.near(TestSupport.draw(state).getPixel(160, 580), 250, 220, 40));
        assertFalse(TestSupport.sounds().wasPathPlayed(TestSupport.soundPath(context, "pop.wav")));
        stopFrameThread();
        SceneElement square = (SceneElement) state.objects.get(4);
        square.update();
        TestSupport.idle(300);
        // Shifts the scene 480 px before the drop, so the point (190, 590) is taken in the
        // scrolled view, where square (index 4) sits.
        AppState.scrollX = -480;
        state.drop(190, 590);
        square.update();
        assertTrue(TestSupport.near(TestSupport.draw(state).getPixel(190, 590), 140, 60, 200));
    }

    @Test
    public void photoObjectShowsAPhotoOfTheSelectedFoldersInItsFrame() throws Exception {
        // Set before the state is built, so the folder's single photo is counted while the sample
        // loads.
        AppState.selectedFolders = TestSupport.photoFolder(new File(context.getFilesDir(), "photos"), Color.GREEN).getPath();
        state = TestSupport.runningSample(context);
        assertEquals(1, state.getPhotoCount());
        state.onShake();
        // Scrolls 960 px across to the photo object. The photo fills (220, 330), and its white
        // frame shows at (52, 202).
        AppState.scrollX = -960;
        Bitmap frame = TestSupport.draw(state);
        assertTrue(TestSupport.near(frame.getPixel(220, 330), 0, 255, 0));
        assertTrue(TestSupport.near(frame.getPixel(52, 202), 255, 255, 255));
    }

    @Test
    public void slideshowEndsWhenItsOnlyPhotoIsDisabled() throws Exception {
        state = new AppState(context);
        new File(AppState.dataDir).mkdirs();
        // Builds a minimal .lwp: a zip whose only entry, scene.xml, holds a single photo object
        // marked disabled.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(AppState.dataDir, "off.lwp")));
        zip.putNextEntry(new ZipEntry("scene.xml"));
        zip.write("<scene width=\"480\" height=\"800\" screens=\"1\"><object type=\"photo\" left=\"0\" top=\"0\" width=\"100\" height=\"100\" disabled=\"1\" /></scene>".getBytes());
        zip.close();
        // 0 means the load worked. The photo thread must still stop, since no enabled photo is
        // left for it to show.
        assertEquals(0, state.loadWallpaper("off.lwp"));
        TestSupport.await(() -> !state.photoThread.isAlive());
        assertFalse(state.photoThread.isAlive());
    }

    @Test
    public void templateBroadcastReloadsWithTheChosenTemplate() {
        state = TestSupport.runningSample(context);
        assertEquals(2, AppState.getTemplateCount());
        assertEquals("Evening", AppState.getTemplates().getProperty("1.name"));
        // Template 1 is the second of the two, Evening. Storing it and sending the receiver's
        // broadcast makes the running state reload with it.
        context.getSharedPreferences("lwp_settings", 0).edit().putString("template", "1").commit();
        context.sendBroadcast(new Intent("com.syromex.new.angrybirds.Receiver"));
        TestSupport.idle(10);
        assertTrue(state.isRunning());
        // The background at (5, 2) now has the Evening colour rather than the sample's.
        assertTrue(TestSupport.near(TestSupport.draw(state).getPixel(5, 2), 0x3C, 0x14, 0x50));
    }

    @Test
    public void missingOrBrokenLwpGivesAnErrorCodeAndMessage() throws Exception {
        state = new AppState(context);
        new File(AppState.dataDir).mkdirs();
        // A file absent from dataDir gives ERROR_MISSING, and each error code has its own message
        // text.
        assertEquals(AppState.ERROR_MISSING, state.loadWallpaper("none.lwp"));
        assertEquals(context.getString(R.string.error_no_file), AppState.getErrorMessage(AppState.ERROR_MISSING));
        FileOutputStream out = new FileOutputStream(new File(AppState.dataDir, "broken.lwp"));
        out.write("not a zip".getBytes());
        out.close();
        assertEquals(AppState.ERROR_BROKEN, state.loadWallpaper("broken.lwp"));
        assertNotEquals(AppState.getErrorMessage(AppState.ERROR_MISSING), AppState.getErrorMessage(AppState.ERROR_BROKEN));
        // A failed load leaves its error code as the mode and the state not running, yet setup
        // still counts as complete.
        assertEquals(AppState.ERROR_BROKEN, state.getMode());
        assertFalse(state.isRunning());
        assertTrue(AppState.isSetupComplete());
    }
}
