/*
 * Runs the app end to end under Robolectric. It builds the launcher activity and, if that activity
 * closes itself after starting another, opens that one with the same intent. It then saves the
 * screen as a PNG and prints its visible texts, plus those of any dialog still showing. Next it
 * hosts the live wallpaper on a 480 by 800 surface and advances simulated time. Finally it saves
 * and describes the last posted frame, using the service's running state and an access check.
 */
package com.syromex.new_.angrybirds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app in Robolectric as the system would. It launches Main, the launcher
 * activity, and follows where it leads; then it runs the live wallpaper through WallpaperHost.
 * Each screen is saved as a PNG under target/ and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(Main.class).setup().get();
        // This takes the intent Main fired and removes it from the shadow's queue; it is null when
        // Main started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one hop is followed. If the second activity forwards again, its target is not
        // opened.
        if (activity.isFinishing() && next != null) {
            System.out.println("Main opened " + next.getComponent().getShortClassName() + " and closed");
            // The class is resolved from the intent's component name, so the chosen activity is
            // built with that same intent and its extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // Runs queued main-thread work, such as posted layouts and dialogs, before the screen is
        // captured.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        save(root, "target/main-screen.png");
        System.out.println("Main's screen (" + activity.getClass().getSimpleName() + "): " + texts(root, new StringBuilder()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("with a dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
        }

        // The surface is 480 by 800, so 240,400 read below is its centre pixel. Passing false
        // makes isPreview() answer false, as on a real home screen.
        WallpaperHost host = new WallpaperHost(480, 800, false);
        // Advancing the looper lets delayed draws posted by the engine run before the frame is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Bitmap frame = host.frame();
        if (frame == null) {
            System.out.println("The wallpaper posted no frame");
            return;
        }
        frame.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/wallpaper-frame.png"));
        // The label is "the scene" when the service state is running. Otherwise it is a plain
        // message when checkAccess(false) passes, and the access message title otherwise. The
        // centre pixel follows in hex, e.g. opaque black prints ff000000.
        System.out.println("The wallpaper's frame: " + (host.service.getState().isRunning() ? "the scene"
                : LwpUtils.checkAccess(false) ? "a message" : "the access message: " + activity.getString(R.string.message_title))
                + ", centre pixel #" + Integer.toHexString(frame.getPixel(240, 400)));
    }

    private static void save(View view, String path) throws Exception {
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ if absent, since FileOutputStream makes no parent folders. The frame
        // written later into target/ relies on this having run first.
        new File(path).getParentFile().mkdirs();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(path));
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // isShown skips views that are hidden themselves or under a hidden parent. Empty texts are
        // skipped so no blank entries appear between separators.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            // The separator goes in only after the first entry, e.g. "A | B".
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        // A depth-first walk in child order, so texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
