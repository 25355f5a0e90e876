/*
 * Tests the static helpers of WallpaperUtils, Utils and LwpUtils under Robolectric, each test
 * starting from the static state that TestSupport.reset restores. The tests build their inputs in
 * the app's files directory, in the shadow package manager and through PurchaseStore.setPaid, then
 * check the returned values or the pixels drawn.
 */
package com.syromex.new_.angrybirds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.store.PurchaseStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private Context context;

    @Before
    public void setUp() {
        // Static fields such as the paid flag and permissionGranted live on between tests in one
        // process, so this reset must run before each one.
        context = TestSupport.reset();
    }

    @Test
    public void findLwpPathNamesTheFirstLwpOrNull() throws Exception {
        File dir = new File(context.getFilesDir(), "w");
        dir.mkdirs();
        new FileOutputStream(new File(dir, "notes.txt")).close();
        new FileOutputStream(new File(dir, "b.lwp.bak")).close();
        // A name that merely contains ".lwp", as "b.lwp.bak" does, must not count.
        assertNull(WallpaperUtils.findLwpPath(dir.getPath()));
        new FileOutputStream(new File(dir, "b.lwp")).close();
        new FileOutputStream(new File(dir, "a.lwp")).close();
        // Only the file name comes back, and it is a.lwp although b.lwp was made first.
        assertEquals("a.lwp", WallpaperUtils.findLwpPath(dir.getPath()));
        assertNull(WallpaperUtils.findLwpPath(new File(dir, "none").getPath()));
    }

    @Test
    public void computeCropTakesTheMiddleOfWideAndTallImages() {
        // The first four values are a source rectangle and the last four a destination; mode 1
        // cuts the middle square, as (300 - 200) / 2 = 50 for the left edge.
        assertArrayEquals(new int[] {50, 0, 250, 200, 0, 0, 128, 128}, WallpaperUtils.computeCrop(1, 300, 200, 128, 128));
        assertArrayEquals(new int[] {0, 100, 200, 300, 0, 0, 100, 100}, WallpaperUtils.computeCrop(1, 200, 400, 100, 100));
        // Mode 0 keeps the whole image: 300 scaled by 0.4 fills the width of 120, the height
        // becomes 80, and (112 - 80) / 2 = 16 centres it.
        assertArrayEquals(new int[] {0, 0, 300, 200, 0, 16, 120, 96}, WallpaperUtils.computeCrop(0, 300, 200, 120, 112));
    }

    @Test
    public void loadBitmapStaysWithinItsBounds() throws Exception {
        File photo = new File(TestSupport.photoFolder(new File(context.getFilesDir(), "p"), Color.RED), "photo.png");
        Bitmap small = WallpaperUtils.loadBitmap(photo.getPath(), 64, 64, false);
        // The 200 by 150 photo only has to land between 32 and 64 wide, so this mode need not
        // scale exactly.
        assertTrue(small.getWidth() <= 64 && small.getHeight() <= 64 && small.getWidth() >= 32);
        Bitmap exact = WallpaperUtils.loadBitmap(photo.getPath(), 100, 100, true);
        assertEquals(100, exact.getWidth());
        // With exact sizing, 150 scaled by 100 / 200 gives 75, which keeps the aspect ratio.
        assertEquals(75, exact.getHeight());
        assertNull(WallpaperUtils.loadBitmap(new File(context.getFilesDir(), "none.png").getPath(), 64, 64, false));
    }

    @Test
    public void writtenValuesAreReadInANewRun() {
        assertNull(Utils.readValue("k"));
        Utils.writeValue("k", "42");
        // Running init again acts as a new run, so the value must be read back from storage.
        AppState.init(context);
        assertEquals("42", Utils.readValue("k"));
    }

    @Test
    public void intentIsAvailableOnlyWhenAnActivityResolvesIt() {
        assertFalse(Utils.isIntentAvailable(context, "com.example.NONE"));
        ComponentName chooser = new ComponentName("com.example", "com.example.Chooser");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        filter.addCategory("android.intent.category.DEFAULT");
        // The filter gets the default category as well as the action.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        assertTrue(Utils.isIntentAvailable(context, "android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
    }

    @Test
    public void accessIsRefusedUnpaidAndAPaidAnswerIsKeptOnlyWhenAsked() {
        assertFalse(LwpUtils.checkAccess(true));
        PurchaseStore.setPaid(true);
        assertTrue(LwpUtils.checkAccess(false));
        // Checking with false answers yes but stores nothing.
        assertFalse(AppState.permissionGranted);
        assertTrue(LwpUtils.checkAccess(true));
        PurchaseStore.setPaid(false);
        // After a check with true, the granted answer still holds when the store turns unpaid.
        assertTrue(LwpUtils.checkAccess(false));
    }

    @Test
    public void drawMessagePaintsItsTextOnBlack() {
        WallpaperHost.Surface surface = new WallpaperHost.Surface(480, 800);
        Utils.drawMessage(context, new Paint(), surface, "Hello");
        Bitmap frame = surface.posted;
        assertEquals(Color.BLACK, frame.getPixel(5, 5));
        int white = 0;
        for (int x = 180; x < 300; x++) {
            for (int y = 266; y < 300; y++) {
                // Only pure white counts, so the blended edges of the glyphs are left out.
                white += frame.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 20);
    }
}
