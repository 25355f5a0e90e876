package com.syromex.new_.angrybirds;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

/**
 * The photos still to show: the image files of the folders in AppState.selectedFolders, in name
 * order or shuffled when AppState.photoOrder is 1.
 */
final class PhotoQueue {
    private final Vector<String> files = new Vector<String>();
    private int next;
    private int loading;

    synchronized int pendingCount() {
        return files.size() - next;
    }

    synchronized int loadingCount() {
        return loading;
    }

    synchronized void reset() {
        files.clear();
        next = 0;
    }

    synchronized void reload() {
        reset();
        for (String folder : AppState.selectedFolders.split("\n")) {
            String[] names = new File(folder).list();
            if (names == null) {
                continue;
            }
            Arrays.sort(names);
            for (String name : names) {
                if (FileScanner.isImage(name)) {
                    files.add(new File(folder, name).getAbsolutePath());
                }
            }
        }
        if (AppState.photoOrder == 1) {
            Collections.shuffle(files);
        }
    }

    /** Loads the next photo at no more than width x height; null when there is none. */
    Bitmap next(int width, int height) {
        String path;
        synchronized (this) {
            if (pendingCount() <= 0) {
                reload();
            }
            if (pendingCount() <= 0) {
                return null;
            }
            path = files.get(next++);
            loading++;
        }
        try {
            return WallpaperUtils.loadBitmap(path, width, height, false);
        } finally {
            synchronized (this) {
                loading--;
            }
        }
    }
}
