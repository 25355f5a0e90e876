/*
 * The tabbed main screen. When AppState.showPrompt is set, onCreate starts Prompt and closes.
 * Otherwise it stops any running wallpaper engine, creates an AppState, records the screen size
 * and prepares Utils. It then warns in a dialog when no live wallpaper chooser or running service
 * exists. The static instance, selectTab and sendDialogMessage let other code drive it, and
 * finishOnResume closes it on resume.
 */
package com.syromex.new_.angrybirds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TabHost;

public class Main extends TabActivity {



    final Handler handler = new MessageHandler(this);


    public static boolean finishOnResume = false;

    public static int tabCount;

    private TabHost tabHost;

    private static Main instance;

    public static Main getInstance() {
        return instance;
    }


    public final void selectTab(int pos) {
        tabHost.setCurrentTab(pos);
    }

    /**
     * This packs the texts and the two action names into a Bundle tagged with type 1003 and posts
     * it. MessageHandler then handles it on the thread that created the activity, not the
     * caller's.
     */
    public final void sendDialogMessage(String txt, String ok, String oaction,
                                        String cancel, String caction) {
        Message message = handler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("type", 1003);
        b.putString("txt", txt);
        b.putString("ok", ok);
        b.putString("oaction", oaction);
        b.putString("cancel", cancel);
        b.putString("caction", caction);
        message.setData(b);
        handler.sendMessage(message);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;


        AppState.init(this);
        if (AppState.showPrompt) {

            startActivity(new Intent(this, Prompt.class));
            finish();



        } else {

            finishOnResume = false;
            tabHost = getTabHost();
            LiveService service = LiveService.getInstance();
            if (service != null) {
                service.refreshEngine();
            }



            new AppState(this);

            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            AppState.screenWidth = display.getWidth();
            AppState.screenHeight = display.getHeight();

            Utils.prepare();

            // Either a chooser activity or an already running service is enough to clear
            // chooserMissing. Otherwise the flag is set and the user must dismiss a notice that
            // cannot be cancelled.
            if (Utils.isIntentAvailable(this,
                    WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                    || LiveService.getInstance() != null) {

                AppState.chooserMissing = false;
            } else {
                AppState.chooserMissing = true;
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .create();
                dialog.setMessage(getString(R.string.eng_condition));
                dialog.setTitle(getString(R.string.info));
                dialog.setIcon(R.drawable.ic_launcher);
                dialog.setButton(getString(android.R.string.ok),
                        new NoOpClickListener(this));
                dialog.show();

            }

        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        return null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Once this flag is true, every resume closes the activity until a non-prompt onCreate
        // clears it.
        if (finishOnResume) {
            finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
