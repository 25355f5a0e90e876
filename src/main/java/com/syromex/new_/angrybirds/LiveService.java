/*
 * A live wallpaper service that keeps a static reference to itself and an AppState shared with the
 * app. onCreate initialises AppState, and the first time it records the screen size and loads the
 * "lwp_settings" preferences. Each onCreateEngine call replaces the engine that refreshEngine
 * stops. On destroy the state is saved and the whole process is killed.
 */
package com.syromex.new_.angrybirds;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.WindowManager;

public class LiveService extends WallpaperService {

    final Handler handler = new Handler();

    private LiveEngine engine;

    AppState state;

    Bitmap settingsIcon;

    long frameTime;

    boolean stopped;

    static boolean ready;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static LiveService instance;

    public static void markReady() {
        ready = true;
    }

    public static LiveService getInstance() {
        return instance;
    }

    /**
     * Resizing through Utils happens only while the state is enabled and the service is not
     * stopped. The state is saved whenever it exists.
     */
    public final void updateState() {
        if (state != null) {
            if (state.isEnabled() && !stopped) {
                Utils.resize(state.getCanvasWidth(), state.getCanvasHeight());
            }
            state.save();
        }
    }

    public final void refreshEngine() {
        if (engine != null) {
            engine.stop();
        }
    }

    public final AppState getState() {
        return state;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        AppState.init(this);


        if (state == null) {
            state = new AppState(this);
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            AppState.screenWidth = display.getWidth();
            AppState.screenHeight = display.getHeight();


            SharedPreferences prefs = getSharedPreferences("lwp_settings",
                    MODE_PRIVATE);
            AppState.loadSettings(prefs);
        }
        AppState.chooserMissing = false;
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        engine = new LiveEngine(this);
        return engine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updateState();

        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
