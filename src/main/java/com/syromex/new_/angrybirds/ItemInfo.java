package com.syromex.new_.angrybirds;

import android.graphics.Bitmap;

/**
 * Holds the data of one listed item: text fields, numbers, flags, an optional thumbnail and a
 * public selected flag.
 */
public final class ItemInfo {
    private String author;
    private int count;
    private int duration;
    private boolean enabled;
    private boolean hidden;
    private boolean featured;
    private String label;
    private String path;
    /**
     * Selection mark, starts false; it is public and may be set directly.
     */
    public boolean selected;
    private int size;
    private int offset;
    private Bitmap thumbnail;
    private String title;
    private String url;

    /**
     * Short form: the numbers and flags start at 0 or false and the label stays null, but a
     * thumbnail is given.
     */
    public ItemInfo( final String title, final String author, final String url, final String path, final Bitmap thumbnail ) {
        super();
        this.selected = false;
        this.title = title;
        this.author = author;
        this.url = url;
        this.path = path;
        this.count = 0;
        this.offset = 0;
        this.duration = 0;
        this.size = 0;
        this.thumbnail = thumbnail;
        this.enabled = false;
        this.hidden = false;
        this.featured = false;
    }

    /**
     * Full form with numbers, label and flags; the thumbnail stays null until setThumbnail.
     */
    public ItemInfo( final String title, final String author, final String url, final String path, final int count, final int offset, final int duration, final int size, final String label, final boolean enabled, final boolean hidden, final boolean featured ) {
        super();
        this.selected = false;
        this.title = title;
        this.author = author;
        this.url = url;
        this.path = path;
        this.count = count;
        this.offset = offset;
        this.duration = duration;
        this.size = size;
        this.label = label;
        this.enabled = enabled;
        this.hidden = hidden;
        this.featured = featured;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getDuration() {

        return this.duration;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getSize() {
        return this.size;
    }

    public final Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isFeatured() {
        return this.featured;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setThumbnail( final Bitmap thumbnail ) {
        this.thumbnail = thumbnail;
    }
}
