package com.syromex.new_.angrybirds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The system's part for a live wallpaper, which Robolectric lacks: it creates LiveService and its
 * engine, attaches the engine (so that isPreview() answers), gives it a surface of the screen's
 * size that draws into a bitmap, and makes it visible. frame() is the last frame posted.
 */
final class WallpaperHost {
    final LiveService service;
    final LiveEngine engine;
    final Surface holder;

    WallpaperHost(int width, int height, boolean preview) throws Exception {
        service = Robolectric.buildService(LiveService.class).create().get();
        engine = (LiveEngine) service.onCreateEngine();
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapperClass);
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        holder = new Surface(width, height);
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mSurfaceHolder", holder);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
    }

    /** The last frame the engine posted, or null before the first. */
    Bitmap frame() {
        return holder.posted;
    }

    /** A surface holder whose canvas draws into a bitmap; each post keeps a copy of it. */
    static final class Surface extends BaseSurfaceHolder {
        private final Bitmap bitmap;
        volatile Bitmap posted;
        int posts;

        Surface(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            setSurfaceFrameSize(width, height);
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            posts++;
        }

        @Override
        public void onUpdateSurface() {
        }

        @Override
        public void onRelayoutContainer() {
        }

        @Override
        public boolean onAllowLockCanvas() {
            return true;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
