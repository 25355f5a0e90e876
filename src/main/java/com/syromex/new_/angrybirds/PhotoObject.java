package com.syromex.new_.angrybirds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import org.xmlpull.v1.XmlPullParser;

/**
 * A "photo" object: shows the photos of the photo queue one at a time, each cropped to the
 * object's size inside a frame of AppState.getFrameColor() whose width follows
 * AppState.getFrameStyle() (0 none, 1 thin, 2 wide).
 */
public final class PhotoObject extends SceneElement {
    private final PhotoQueue queue;
    private volatile Frame current;

    public PhotoObject(String type, PhotoQueue queue) {
        super(type);
        this.queue = queue;
    }

    /** Shows the next photo of the queue; keeps the current one when there is none. */
    public void showNext() {
        Bitmap photo = queue.next(width, height);
        if (photo == null) {
            return;
        }
        Bitmap framed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(AppState.getFrameColor());
        int border = AppState.getFrameStyle() * Math.max(2, Math.min(width, height) / 40);
        int[] crop = WallpaperUtils.computeCrop(1, photo.getWidth(), photo.getHeight(), width - 2 * border, height - 2 * border);
        Rect dst = new Rect(crop[4] + border, crop[5] + border, crop[6] + border, crop[7] + border);
        canvas.drawBitmap(photo, new Rect(crop[0], crop[1], crop[2], crop[3]), dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        photo.recycle();
        current = new Frame(this, 0, new BitmapDrawable(null, framed), 0, 0, width, height);
    }

    /** A shake shows the next photo. */
    @Override
    public boolean onTrigger() {
        showNext();
        return true;
    }

    @Override
    public boolean parseTag(String name, XmlPullParser parser) {
        return false;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Frame frame = current;
        if (visible && frame != null) {
            drawFrame(frame, canvas);
        }
    }
}
