/*
 * A preference row that shows an icon and a line of text through the preferences_icon layout. The
 * constructor sets the launcher icon and empty text. setIcon and setTxt store new values and call
 * notifyChanged, so the next onBindView copies them into the imageView and textView.
 */
package com.syromex.new_.angrybirds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class IconPref extends Preference {
    private String mText;
    private Drawable mIcon;

    public IconPref(Context context) {
        super(context);
        setLayoutResource(R.layout.preferences_icon);
        mIcon = context.getResources().getDrawable(R.drawable.ic_launcher);
        mText = "";
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        imageView.setImageDrawable(mIcon);

        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(mText);
    }

    @Override
    public void setIcon(int iconRes) {
        // This shadows the framework's own icon handling: the drawable is held in mIcon and
        // reaches the screen only through onBindView.
        mIcon = getContext().getResources().getDrawable(iconRes);
        notifyChanged();
    }

    public void setTxt(String txt) {
        mText = txt;
        notifyChanged();
    }
}
