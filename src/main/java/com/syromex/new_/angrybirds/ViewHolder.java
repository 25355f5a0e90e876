/*
 * Plain holder of public references to the title, author, thumbnail, rating and other views that
 * show one entry; it has no behavior of its own.
 */
package com.syromex.new_.angrybirds;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public final class ViewHolder {
    public TextView authorView;
    public TextView commentsView;
    public TextView dateView;
    public TextView downloadsView;
    public RatingBar ratingBar;
    public TextView sizeView;
    public ImageView thumbnailView;
    public TextView titleView;
    public TextView priceView;
}
