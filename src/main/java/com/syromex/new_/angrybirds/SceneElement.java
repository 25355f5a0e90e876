package com.syromex.new_.angrybirds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Vector;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;

/**
 * One object of a scene. Its frames are placed relative to the object's corner: at left/top in
 * scene coordinates (ABSOLUTE), or at position on the screen (RELATIVE). The editor's changes
 * (scale, alpha, yaw, pace, depth and tint) are applied when a frame is drawn; a flip mirrors the
 * whole object (AppState.draw).
 */
public abstract class SceneElement {
    private final String type;
    public boolean visible = true;
    public int left;
    public int top;
    public int width;
    public int height;
    public Point position = new Point();
    PathMode pathMode = PathMode.ABSOLUTE;
    boolean disabled;
    private final Vector frames = new Vector();
    /** The .lwp the frames read their images from while the scene loads. */
    ZipFile source;

    // The editor's changes; see AppState's editor members.
    private float scale = 1.0f;
    int alpha = 255;
    int yaw;
    int speed;
    int depth;
    int tint;
    boolean flipped;
    /** The place given by the scene, which a reset of the edits restores. */
    int baseLeft;
    int baseTop;

    public SceneElement(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** Reads the place of the object's tag, in scene units scaled to the screen. */
    void readPlace(XmlPullParser parser) {
        left = scaled(parser, "left");
        top = scaled(parser, "top");
        width = scaled(parser, "width");
        height = scaled(parser, "height");
        if ("relative".equalsIgnoreCase(parser.getAttributeValue(null, "mode"))) {
            pathMode = PathMode.RELATIVE;
            position.set(scaled(parser, "x"), scaled(parser, "y"));
        }
        visible = !"0".equals(parser.getAttributeValue(null, "visible"));
        disabled = "1".equals(parser.getAttributeValue(null, "disabled"));
        baseLeft = left;
        baseTop = top;
    }

    static int scaled(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? 0 : (int) (Integer.parseInt(value) * Constants.screenScale);
    }

    public boolean isRelative() {
        return pathMode == PathMode.RELATIVE;
    }

    public boolean isHidden() {
        return !visible;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /** Readies the frames' bitmaps for drawing. */
    public void preload() {
        for (int i = 0; i < frames.size(); i++) {
            Drawable image = ((Frame) frames.get(i)).getImage();
            if (image instanceof BitmapDrawable) {
                ((BitmapDrawable) image).getBitmap().prepareToDraw();
            }
        }
    }

    public void update() {
    }

    public void addFrame(Frame frame) {
        frames.add(frame);
    }

    /** The frame whose type is id, or null. */
    public Frame findFrame(int id) {
        for (int i = 0; i < frames.size(); i++) {
            Frame frame = (Frame) frames.get(i);
            if (frame.getType() == id) {
                return frame;
            }
        }
        return null;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Frame getFrameAt(int index) {
        return (Frame) frames.get(index);
    }

    /** The object's corner on the screen in this frame. */
    Point screenCorner() {
        if (isRelative()) {
            return new Point(position.x, position.y);
        }
        // Depth moves the object against home-screen scrolling: +50 moves it half as far again.
        return new Point(left + Constants.screenOffsetX + AppState.scrollX * depth / 100,
                top + Constants.screenOffsetY);
    }

    /** True when the screen point lies on the object. */
    boolean contains(int x, int y) {
        Point corner = screenCorner();
        return x >= corner.x && y >= corner.y && x < corner.x + width * scale && y < corner.y + height * scale;
    }

    float getScale() {
        return scale;
    }

    public void drawFrame(Frame frame, Canvas canvas) {
        Drawable image = frame.getImage();
        if (image == null) {
            return;
        }
        Point corner = screenCorner();
        Rect bounds = frame.getBounds();
        float centerX = corner.x + width * scale / 2;
        float centerY = corner.y + height * scale / 2;
        canvas.save();
        if (yaw != 0) {
            canvas.rotate(yaw, centerX, centerY);
        }
        image.setBounds(corner.x + (int) (bounds.left * scale), corner.y + (int) (bounds.top * scale),
                corner.x + (int) (bounds.right * scale), corner.y + (int) (bounds.bottom * scale));
        image.setAlpha(alpha);
        image.setColorFilter(tint == 0 ? null : new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP));
        image.draw(canvas);
        canvas.restore();
    }

    /** Returns true when the scale changed. */
    public boolean setScale(float scale) {
        if (scale == this.scale) {
            return false;
        }
        this.scale = scale;
        return true;
    }

    /** Sets the editor's changes back to the scene's own. */
    void resetEdits() {
        setScale(1.0f);
        alpha = 255;
        yaw = 0;
        speed = 0;
        depth = 0;
        tint = 0;
        flipped = false;
        left = baseLeft;
        top = baseTop;
    }

    public boolean onPrimaryTouch(int x, int y) {
        return false;
    }

    public boolean onSecondaryTouch(int x, int y) {
        return false;
    }

    public boolean onTrigger() {
        return false;
    }

    public boolean isSoundDisabled(int type) {
        return (AppState.soundFlags & type) == 0;
    }

    /** Takes one child tag of the object; returns true when the tag was understood. */
    public abstract boolean parseTag(String name, XmlPullParser parser);

    public void onLoaded() {
    }

    public void draw(Canvas canvas, Paint paint) {
        if (visible) {
            for (int i = 0; i < frames.size(); i++) {
                drawFrame((Frame) frames.get(i), canvas);
            }
        }
    }
}
