/*
 * Tests the wallpaper editor activity on the sample scene. Each test builds Preview with the lwp
 * and edit extras, then feeds its surface a 480 by 800 size so the scene loads. From there it
 * drives the editor through touches, seek-bar listeners, buttons and menu items. Results are read
 * back from the engine's selection and objects, from the bars' progress, and from pixel
 * comparisons of TestSupport.draw renders. changed() ignores pixels matching the second hand's
 * colour in either image, so a ticking clock does not count as an edit.
 */
package com.syromex.new_.angrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private Context context;
    private Preview preview;

    @Before
    public void setUp() {
        context = TestSupport.reset();
        // The sample must be in place before Preview asks for "sample.lwp"; the returned object is
        // released at once.
        TestSupport.runningSample(context).release();
    }

    @After
    public void tearDown() {
        // Releases the engine that open created for this test.
        preview.engine.release();
    }

    /** Opens the sample in Preview and lets its surface load it, as the system's first layout does. */
    private void open(String edit) {
        Intent intent = new Intent(context, Preview.class).putExtra("lwp", "sample.lwp").putExtra("edit", edit);
        preview = Robolectric.buildActivity(Preview.class, intent).setup().get();
        // Robolectric performs no real surface layout, so surfaceChanged is called by hand. The
        // 480 by 800 size is the one the touch coordinates below assume.
        preview.surface.surfaceChanged(preview.surface.getHolder(), 0, 480, 800);
        TestSupport.idle(50);
    }

    private void touch(int action, int x, int y) {
        // Times and meta state are 0; only the action and position matter here.
        preview.surface.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Pixels that differ, leaving out the clock's second hand, which moves on its own. */
    private static int changed(Bitmap a, Bitmap b) {
        int count = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                // A pixel counts only if it differs and is near the hand colour 200,30,30 in
                // neither image. A pixel that turned from background into the hand is therefore
                // ignored.
                if (a.getPixel(x, y) != b.getPixel(x, y) && !TestSupport.near(a.getPixel(x, y), 200, 30, 30)
                        && !TestSupport.near(b.getPixel(x, y), 200, 30, 30)) {
                    count++;
                }
            }
        }
        return count;
    }

    private SeekBar bar(int id) {
        return (SeekBar) preview.findViewById(id);
    }

    @Test
    public void opensTheSampleWithTipsAndTheMenu() {
        open("1");
        assertTrue(preview.engine.isLoaded());
        assertTrue(preview.isMenuVisible());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestSupport.near(TestSupport.draw(preview.engine).getPixel(5, 2), 0x1E, 0x3C, 0x78));
    }

    @Test
    public void pressSelectsAnObjectAndDragMovesIt() {
        open("1");
        // The point 160,580 is expected to land on object 3, the ball.
        touch(MotionEvent.ACTION_DOWN, 160, 580);
        assertEquals(3, preview.engine.getSelected());
        SceneElement ball = (SceneElement) preview.engine.objects.get(3);
        touch(MotionEvent.ACTION_MOVE, 210, 560);
        touch(MotionEvent.ACTION_UP, 210, 560);
        // The drag is 50 right and 20 up; the ball's left and top are expected to end at 150 and
        // 500.
        assertEquals(150, ball.left);
        assertEquals(500, ball.top);
        assertTrue(preview.isMenuVisible());
    }

    @Test
    public void eachBarChangesTheSelectionAndShowsItsValueBack() {
        open("1");
        // pressAt 240,180 selects the clock, object 2, as the button test shows.
        preview.engine.pressAt(240, 180);
        // Each row pairs a bar with the progress sent straight to its listener. Each value must
        // change more than 100 pixels of the render.
        int[][] bars = {{R.id.seekbar_scale_menu, 75}, {R.id.seekbar_angle_menu, 100}, {R.id.seekbar_orientation_menu, 225},
            {R.id.seekbar_index_menu, 60}, {R.id.seekbar_height_menu, 63}, {R.id.seekbar_alpha, 200}, {R.id.seekbar_red, 255},
            {R.id.seekbar_green, 128}, {R.id.seekbar_blue, 64}};
        for (int[] b : bars) {
            Bitmap before = TestSupport.draw(preview.engine);
            shadowOf(bar(b[0])).getOnSeekBarChangeListener().onProgressChanged(bar(b[0]), b[1], true);
            assertTrue(changed(before, TestSupport.draw(preview.engine)) > 100);
        }
        // Speed and depth are applied without a pixel check; only their bars are checked
        // afterwards.
        for (int[] b : new int[][] {{R.id.seekbar_animspeed_menu, 75}, {R.id.seekbar_opacity_menu, 30}}) {
            shadowOf(bar(b[0])).getOnSeekBarChangeListener().onProgressChanged(bar(b[0]), b[1], true);
        }
        // syncSeekBars is expected to read every value back from the selection, so each bar shows
        // what its listener set.
        preview.syncSeekBars();
        for (int[] b : bars) {
            assertEquals(b[1], bar(b[0]).getProgress());
        }
        assertEquals(75, bar(R.id.seekbar_animspeed_menu).getProgress());
        assertEquals(30, bar(R.id.seekbar_opacity_menu).getProgress());
        // Alpha 200, red 255, green 128 and blue 64 pack into ARGB 0xC8FF8040: 200 is 0xC8, 128 is
        // 0x80 and 64 is 0x40.
        assertEquals(0xC8FF8040, preview.engine.getColor());
    }

    @Test
    public void speedBarChangesThePaceAndDepthTheScroll() {
        open("1");
        preview.engine.pressAt(160, 580);
        SceneElement ball = (SceneElement) preview.engine.objects.get(3);
        // The listener passes 75 minus Preview.maxSpeed to setSpeed. The ball's first frame delay
        // is then expected to read "150".
        shadowOf(bar(R.id.seekbar_animspeed_menu)).getOnSeekBarChangeListener().onProgressChanged(bar(R.id.seekbar_animspeed_menu), 75, true);
        assertEquals("150", ball.getFrameAt(0).getProperty("delay"));
        // Depth becomes 100 - 50 = 50. With editing off, scrollX at -100 and a render done, the
        // ball's corner x is expected at -50.
        shadowOf(bar(R.id.seekbar_opacity_menu)).getOnSeekBarChangeListener().onProgressChanged(bar(R.id.seekbar_opacity_menu), 100, true);
        preview.engine.setEditing(false);
        AppState.scrollX = -100;
        TestSupport.draw(preview.engine);
        assertEquals(-50, ball.screenCorner().x);
    }

    @Test
    public void buttonsSelectRotateFlipAndReset() {
        open("1");
        preview.engine.pressAt(240, 180);
        preview.findViewById(R.id.button_next_layer).performClick();
        // From the clock, next gives 3. Two prevs are expected to reach 0, and next from 0 to give
        // 2.
        assertEquals(3, preview.engine.getSelected());
        preview.findViewById(R.id.button_prev_layer).performClick();
        preview.findViewById(R.id.button_prev_layer).performClick();
        assertEquals(0, preview.engine.getSelected());
        preview.findViewById(R.id.button_next_layer).performClick();
        assertEquals(2, preview.engine.getSelected());
        SceneElement clock = (SceneElement) preview.engine.objects.get(2);
        preview.findViewById(R.id.button_yaw_orientation_menu).performClick();
        // One press turns the yaw 90 degrees. The orientation bar reads 180 plus the yaw: 270
        // here, and 180 after reset.
        assertEquals(90, preview.engine.getYaw());
        assertEquals(270, bar(R.id.seekbar_orientation_menu).getProgress());
        preview.findViewById(R.id.button_turn_yaw_menu).performClick();
        assertTrue(clock.flipped);
        preview.findViewById(R.id.button_reset_menu).performClick();
        assertEquals(0, preview.engine.getYaw());
        assertFalse(clock.flipped);
        assertEquals(180, bar(R.id.seekbar_orientation_menu).getProgress());
    }

    @Test
    public void flipMirrorsTheWholeClockAndFlipsBack() {
        open("1");
        preview.engine.pressAt(240, 180);
        // A quarter turn first: then no time of day gives hands that a mirror leaves in place.
        preview.findViewById(R.id.button_yaw_orientation_menu).performClick();
        Bitmap[] clock = new Bitmap[3];
        int second;
        // The three renders are redone until the clock's second is the same before and after. The
        // hands then cannot move between renders, so any difference comes from the flips.
        do {
            second = Calendar.getInstance().get(Calendar.SECOND);
            for (int i = 0; i < 3; i++) {
                if (i > 0) {
                    preview.findViewById(R.id.button_turn_yaw_menu).performClick();
                }
                // The 200-pixel square at 140,80 is the region the clock is compared in.
                clock[i] = Bitmap.createBitmap(TestSupport.draw(preview.engine), 140, 80, 200, 200);
            }
        } while (second != Calendar.getInstance().get(Calendar.SECOND));
        // The first flip must change over 100 pixels; the second must restore an identical image.
        assertTrue(changed(clock[0], clock[1]) > 100);
        assertTrue(clock[0].sameAs(clock[2]));
    }

    @Test
    public void touchSelectionShowsItsValuesOnTheBarsAsNextAndPrevDo() {
        open("1");
        preview.engine.pressAt(240, 180);
        // The scale is changed on the clock before the touch picks the ball. Stale clock values on
        // the bars would then show up.
        shadowOf(bar(R.id.seekbar_scale_menu)).getOnSeekBarChangeListener().onProgressChanged(bar(R.id.seekbar_scale_menu), 90, true);
        touch(MotionEvent.ACTION_DOWN, 160, 580);
        int[] ids = {R.id.seekbar_scale_menu, R.id.seekbar_angle_menu, R.id.seekbar_orientation_menu, R.id.seekbar_index_menu,
            R.id.seekbar_height_menu, R.id.seekbar_animspeed_menu, R.id.seekbar_opacity_menu, R.id.seekbar_alpha,
            R.id.seekbar_red, R.id.seekbar_green, R.id.seekbar_blue};
        int[] touched = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            touched[i] = bar(ids[i]).getProgress();
        }
        preview.findViewById(R.id.button_prev_layer).performClick();
        // Prev then next returns to the ball through the buttons; the bars must match what the
        // touch selection showed.
        preview.findViewById(R.id.button_next_layer).performClick();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(bar(ids[i]).getProgress(), touched[i]);
        }
        shadowOf(bar(R.id.seekbar_scale_menu)).getOnSeekBarChangeListener().onProgressChanged(bar(R.id.seekbar_scale_menu), touched[0] + 1, true);
        // One step above the shown value is expected to give scale 1.02, so the bar carried the
        // ball's value and not the 90 set on the clock.
        assertEquals(1.02f, ((SceneElement) preview.engine.objects.get(3)).getScale(), 0.0001f);
    }

    @Test
    public void wideSwipeMovesToTheNextScreen() {
        open("1");
        // The press at 400,400 is expected to hit no object, leaving the selection at -1.
        touch(MotionEvent.ACTION_DOWN, 400, 400);
        assertEquals(-1, preview.engine.getSelected());
        // A 300-pixel swipe to the left is expected to move to screen 1 and set offsetX to -240,
        // half the 480 width.
        touch(MotionEvent.ACTION_UP, 100, 400);
        assertEquals(1, preview.surface.getScreenIndex());
        assertEquals(-240, AppState.offsetX);
    }

    @Test
    public void menuItemsSaveDeleteAndShowTheirDialogs() {
        open("1");
        preview.engine.pressAt(160, 580);
        // Moves the ball 30 right, so the saved edit is expected to contain ",30,0;".
        preview.engine.onDrag(30, 0);
        // Item 0 asks for confirmation. Accepting it is expected to store the edits under
        // "edits.sample.lwp" in the lwp_settings preferences.
        shadowOf(preview).clickMenuItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        assertTrue(context.getSharedPreferences("lwp_settings", 0).getString("edits.sample.lwp", "").contains(",30,0;"));

        // Item 3 shows the tips dialog. Unchecking its box and confirming should turn tips off and
        // write editscreen.ini.
        shadowOf(preview).clickMenuItem(3);
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        preview.tipsCheckBox.setChecked(false);
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        assertFalse(preview.showTips);
        assertTrue(new File(context.getFilesDir(), "editscreen.ini").isFile());

        // Item 1 is expected to show a dialog. Item 2 is expected to delete the sample file and
        // unload the engine.
        shadowOf(preview).clickMenuItem(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(preview).clickMenuItem(2);
        assertFalse(new File(AppState.dataDir, "sample.lwp").exists());
        assertFalse(preview.engine.isLoaded());
    }

    @Test
    public void viewModeTapsPlayEvents() {
        open("0");
        assertFalse(preview.isMenuVisible());
        // In view mode a press and release 2 and 1 pixels apart still counts as a tap on the ball,
        // which should play pop.wav.
        touch(MotionEvent.ACTION_DOWN, 160, 580);
        touch(MotionEvent.ACTION_UP, 162, 581);
        assertTrue(TestSupport.sounds().wasPathPlayed(TestSupport.soundPath(context, "pop.wav")));
    }

    @Test
    public void setWallpaperTextStartsTheChooserForLiveService() {
        open("0");
        preview.findViewById(R.id.text_set_live_wallpaper).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName service = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // The expected package has no underscore and differs from the Java package, so it is
        // spelled out. Preview should finish while keeping its engine.
        assertEquals(new ComponentName("com.syromex.new.angrybirds", LiveService.class.getName()), service);
        assertTrue(preview.isFinishing());
        assertNotNull(preview.engine);
    }
}
