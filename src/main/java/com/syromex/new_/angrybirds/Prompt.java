package com.syromex.new_.angrybirds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

/**
 * Shown by Main until the prompt is dismissed: asks to set the live wallpaper, and offers the
 * settings and the app itself.
 */
public class Prompt extends Activity {
    View menuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.init(this);
        setContentView(R.layout.prompt);
        findViewById(R.id.button_set).setOnClickListener(new PromptActionListener(this));
        findViewById(R.id.button_settings).setOnClickListener(new PromptOpenSettingsListener(this));
        menuButton = findViewById(R.id.button_menu);
        registerForContextMenu(menuButton);
        menuButton.setOnClickListener(new PromptContextMenuListener(this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, R.string.set_live_wallpaper);
        menu.add(0, 1, 0, R.string.open_app);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            applyAction();
        } else {
            showDialog(0);
        }
        return true;
    }

    /** Dialog 0 opens the app, which then stops showing this prompt. */
    @Override
    protected Dialog onCreateDialog(int id) {
        return new AlertDialog.Builder(this).setTitle(R.string.open_app).setMessage(R.string.open_app_prompt)
                .setPositiveButton(R.string.start, new PromptStartMainListener(this))
                .setNegativeButton(R.string.later, new PromptDialogIgnoreListener(this)).create();
    }

    /** Opens the live wallpaper chooser, then reports the open and checks whether to leave. */
    final void applyAction() {
        startActivity(Preview.liveWallpaperIntent(this));
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.lwp_wait_text));
        new Thread(new OpenUsageTask("prompt", this, dialog)).start();
    }
}
