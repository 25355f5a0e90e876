package com.syromex.new_.angrybirds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.store.PurchaseStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Properties;

final class LwpUtils {
    private LwpUtils() {
    }

    /**
     * The store's answer whether this copy is paid for. With keep set, a yes is kept in
     * AppState.permissionGranted.
     */
    static boolean checkAccess(boolean keep) {
        if (AppState.permissionGranted) {
            return true;
        }
        Context context = AppState.getAppContext();
        boolean paid = PurchaseStore.isPaid(context, context.getPackageName());
        if (paid && keep) {
            AppState.permissionGranted = true;
        }
        return paid;
    }

    /** Opens this app's page in the store. */
    static void openStore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
        }
    }

    static void showDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** The name when that .lwp exists in dataDir, else null. */
    static String resolvePath(String name) {
        return name != null && new File(AppState.dataDir, name).isFile() ? name : null;
    }

    /**
     * Keeps the wallpaper's settings and edits beside its file, as path + ".bak", with the age of
     * the previous backup in seconds.
     */
    static void saveBackup(String path, long age) {
        try {
            SharedPreferences prefs = AppState.getAppContext().getSharedPreferences("lwp_settings", Context.MODE_PRIVATE);
            Properties backup = new Properties();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                backup.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
            FileOutputStream out = new FileOutputStream(path + ".bak");
            try {
                backup.store(out, "age " + age);
            } finally {
                out.close();
            }
        } catch (Exception e) {
        }
    }
}
