package com.syromex.new_.angrybirds;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;

import com.store.PurchaseStore;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Puts the app's static state back as a new process has it, and shared checks of the tests. */
final class TestSupport {
    private TestSupport() {
    }

    static Context reset() {
        PurchaseStore.setPaid(false);
        AppState.permissionGranted = false;
        AppState.currentLwp = null;
        AppState.promptDismissed = false;
        AppState.selectedFolders = "";
        AppState.soundFlags = 3;
        AppState.frameRate = 25;
        AppState.step = 25;
        AppState.screenWidth = 480;
        AppState.screenHeight = 800;
        AppState.offsetX = AppState.offsetY = AppState.scrollX = AppState.scrollY = 0;
        AppState.lastScreenWidth = AppState.lastScreenHeight = 0;
        AppState.photoOrder = 0;
        AppState.showSettingsIcon = true;
        AppState.templateProperties = new Properties();
        AppState.setFrameColor(Color.WHITE);
        SelectFolder.folders = null;
        Main.finishOnResume = false;
        ReflectionHelpers.setStaticField(AppState.class, "setupComplete", false);
        ReflectionHelpers.setStaticField(LiveService.class, "instance", null);
        ReflectionHelpers.setStaticField(Main.class, "instance", null);
        Context context = RuntimeEnvironment.getApplication();
        AppState.init(context);
        return context;
    }

    /** A state running the sample wallpaper. */
    static AppState runningSample(Context context) {
        AppState state = new AppState(context);
        if (state.getMode() != 0) {
            throw new AssertionError("the sample did not start");
        }
        return state;
    }

    static Bitmap draw(AppState state) {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        state.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** True when the pixel is within 12 of the colour on each channel. */
    static boolean near(int pixel, int r, int g, int b) {
        return Math.abs(Color.red(pixel) - r) < 12 && Math.abs(Color.green(pixel) - g) < 12 && Math.abs(Color.blue(pixel) - b) < 12;
    }

    static ShadowSoundPool sounds() {
        return shadowOf((SoundPool) ReflectionHelpers.getField(AppState.getSoundPlayer(), "pool"));
    }

    static String soundPath(Context context, String name) {
        return new File(new File(context.getCacheDir(), "sounds"), name).getAbsolutePath();
    }

    /** A folder holding one solid image of the colour. */
    static File photoFolder(File dir, int color) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return dir;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper on, 10 ms of its clock at a time, until the condition holds; other
     * threads get up to 20 s of real time to do their part.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
    }
}
