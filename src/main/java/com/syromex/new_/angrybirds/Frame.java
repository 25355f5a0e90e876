package com.syromex.new_.angrybirds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;

import org.xmlpull.v1.XmlPullParser;

/**
 * One image of a scene object, placed relative to the object's corner. Its type is the id its
 * owner gives it.
 */
public final class Frame {
    private final SceneElement owner;
    private final int type;
    private final Drawable image;
    private final Rect bounds;
    private final Properties properties = new Properties();

    /**
     * Reads the tag's image (a file inside the .lwp) and its place (left, top, width, height in
     * scene units; the size defaults to the owner's).
     */
    public Frame(SceneElement owner, int id, XmlPullParser parser) {
        this.owner = owner;
        this.type = id;
        int left = SceneElement.scaled(parser, "left");
        int top = SceneElement.scaled(parser, "top");
        int width = parser.getAttributeValue(null, "width") == null ? owner.width : SceneElement.scaled(parser, "width");
        int height = parser.getAttributeValue(null, "height") == null ? owner.height : SceneElement.scaled(parser, "height");
        this.bounds = new Rect(left, top, left + width, top + height);
        this.image = readImage(owner, parser.getAttributeValue(null, "image"));
    }

    public Frame(SceneElement owner, int id, Drawable image, int left, int top, int width, int height) {
        this.owner = owner;
        this.type = id;
        this.image = image;
        this.bounds = new Rect(left, top, left + width, top + height);
    }

    private static Drawable readImage(SceneElement owner, String name) {
        InputStream in = null;
        try {
            ZipEntry entry = owner.source.getEntry(name);
            if (entry == null) {
                return null;
            }
            in = owner.source.getInputStream(entry);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(null, bitmap);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    /** The image, or null when the .lwp lacks it. */
    public Drawable getImage() {
        return image;
    }

    public Rect getBounds() {
        return bounds;
    }

    public int getType() {
        return type;
    }

    public void setProperty(String name, String value) {
        properties.setProperty(name, value);
    }

    /**
     * The "delay" comes back at the owner's pace: each 25 steps of speed halve it (faster) or
     * double it (slower).
     */
    public String getProperty(String name) {
        String value = properties.getProperty(name);
        if ("delay".equals(name) && value != null && owner.speed != 0) {
            return String.valueOf((int) (Integer.parseInt(value) * Math.pow(2, -owner.speed / 25.0)));
        }
        return value;
    }
}
