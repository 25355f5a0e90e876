package com.syromex.new_.angrybirds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /** The first .lwp name in the folder, by name, or null. */
    static String findLwpPath(String dir) {
        String[] names = dir == null ? null : new File(dir).list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(".lwp")) {
                    return name;
                }
            }
        }
        return null;
    }

    /**
     * Decodes the image at a power-of-two reduction that fits maxWidth x maxHeight; with exact set,
     * it is then scaled to fit that box exactly. Null when it can't be read.
     */
    static Bitmap loadBitmap(String path, int maxWidth, int maxHeight, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (exact && bitmap != null) {
            float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * Where to draw a src image in a dst box: the source rect in 0-3 and the destination rect in
     * 4-7 (left, top, right, bottom). Mode 1 crops the source's middle to fill the box; any other
     * mode fits the whole source, centred, inside the box.
     */
    static int[] computeCrop(int mode, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        int[] r = {0, 0, srcWidth, srcHeight, 0, 0, dstWidth, dstHeight};
        boolean wider = (long) srcWidth * dstHeight > (long) dstWidth * srcHeight;
        if (mode == 1) {
            if (wider) {
                int w = (int) ((long) srcHeight * dstWidth / dstHeight);
                r[0] = (srcWidth - w) / 2;
                r[2] = r[0] + w;
            } else {
                int h = (int) ((long) srcWidth * dstHeight / dstWidth);
                r[1] = (srcHeight - h) / 2;
                r[3] = r[1] + h;
            }
        } else if (wider) {
            int h = (int) ((long) dstWidth * srcHeight / srcWidth);
            r[5] = (dstHeight - h) / 2;
            r[7] = r[5] + h;
        } else {
            int w = (int) ((long) dstHeight * srcWidth / srcHeight);
            r[4] = (dstWidth - w) / 2;
            r[6] = r[4] + w;
        }
        return r;
    }

    /** A number from 0 to n - 1. */
    static int randomIndex(int n) {
        return Utils.randomInt(n);
    }

    static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** Copies and closes both streams; with a total above 0 it keeps AppState.progressPercent. */
    static void copy(InputStream in, OutputStream out, long total) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    AppState.progressPercent = (int) Math.min(100, done * 100 / total);
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
