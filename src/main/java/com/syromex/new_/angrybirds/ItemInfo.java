package com.syromex.new_.angrybirds;

import android.graphics.Bitmap;

public final class ItemInfo {
    private String author;
    private int count;
    private int duration;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private String label;
    private String path;
    public boolean selected;
    private int size;
    private int offset;
    private Bitmap thumbnail;
    private String title;
    private String url;

    /**
     * Short form: count, offset, duration and size start at zero, the label stays null and all
     * three flags are false.
     */
    public ItemInfo( final String s, final String s2, final String s3, final String s4, final Bitmap bitmap ) {
        super();
        this.selected = false;
        this.title = s;
        this.author = s2;
        this.url = s3;
        this.path = s4;
        this.count = 0;
        this.offset = 0;
        this.duration = 0;
        this.size = 0;
        this.thumbnail = bitmap;
        this.flagA = false;
        this.flagB = false;
        this.flagC = false;
    }

    /**
     * Argument order is title, author, url, path, count, offset, duration, size, label, then the
     * flags read by isEnabled, isHidden and isFeatured.
     */
    public ItemInfo( final String s, final String s2, final String s3, final String s4, final int n, final int n2, final int n3, final int n4, final String s5, final boolean b, final boolean b2, final boolean b3 ) {
        super();
        this.selected = false;
        this.title = s;
        this.author = s2;
        this.url = s3;
        this.path = s4;
        this.count = n;
        this.offset = n2;
        this.duration = n3;
        this.size = n4;
        this.label = s5;
        this.flagA = b;
        this.flagB = b2;
        this.flagC = b3;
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
        return this.flagA;
    }

    /**
     * Returns the third boolean argument, not the second; the getters do not follow argument
     * order.
     */
    public final boolean isFeatured() {
        return this.flagC;
    }

    /**
     * Returns the second boolean constructor argument.
     */
    public final boolean isHidden() {
        return this.flagB;
    }

    public final void setThumbnail( final Bitmap bitmap ) {
        this.thumbnail = bitmap;
    }
}
