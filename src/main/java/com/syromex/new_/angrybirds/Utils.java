package com.syromex.new_.angrybirds;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

final class Utils {
    private static final Random random = new Random();

    private Utils() {
    }

    /** Makes the folder the wallpapers are kept in. */
    static void prepare() {
        new File(AppState.dataDir).mkdirs();
    }

    static boolean isIntentAvailable(Context context, String action) {
        return !context.getPackageManager().queryIntentActivities(new Intent(action),
                PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Asks for a wallpaper of this size; only a hint, so a system that can't take it is passed by. */
    static void resize(int width, int height) {
        try {
            WallpaperManager.getInstance(AppState.getAppContext()).suggestDesiredDimensions(width, height);
        } catch (Exception | LinkageError e) {
        }
    }

    static Properties loadProperties(InputStream in) throws java.io.IOException {
        Properties properties = new Properties();
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }

    /** Paints the text in white on black, centred a third of the way down the surface. */
    static void drawMessage(Context context, Paint paint, SurfaceHolder holder, String text) {
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                synchronized (holder) {
                    canvas.drawColor(Color.BLACK);
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(25);
                    paint.setAntiAlias(true);
                    StaticLayout layout = new StaticLayout(text, new TextPaint(paint), canvas.getWidth(),
                            Layout.Alignment.ALIGN_CENTER, 1.2f, 1.2f, true);
                    canvas.save();
                    canvas.translate(0, canvas.getHeight() / 3);
                    layout.draw(canvas);
                    canvas.restore();
                }
            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /** The index of the name in the list, ignoring case; -1 when absent. */
    static int indexOf(String name, String[] list) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** A number from 0 to n - 1. */
    static int randomInt(int n) {
        return random.nextInt(n);
    }

    /** A value kept across runs; null when never written. */
    static String readValue(String key) {
        return AppState.getAppContext().getSharedPreferences("values", Context.MODE_PRIVATE).getString(key, null);
    }

    static void writeValue(String key, String value) {
        AppState.getAppContext().getSharedPreferences("values", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** True when this app's wallpaper is the live wallpaper in use; false where the system can't tell. */
    static boolean isWallpaperActive(Activity activity) {
        try {
            WallpaperInfo info = WallpaperManager.getInstance(activity).getWallpaperInfo();
            return info != null && info.getPackageName().equals(activity.getPackageName());
        } catch (Exception | LinkageError e) {
            return false;
        }
    }

    /** GETs the url; the body on status 200, else null. */
    static String requestUrl(String url) {
        try {
            HttpResponse response = new HttpRequestTask(url).execute();
            return response == null ? null : EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            return null;
        }
    }
}
