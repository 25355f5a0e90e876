package com.syromex.new_.angrybirds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Date;

/**
 * Each row shows the folder name with its file count, the time, the full path and a thumbnail. The
 * selected row is drawn in yellow bold italic.
 */
public final class FolderAdapter extends ArrayAdapter 
{
	
    public FolderAdapter(Context context)
	{
        super(context, R.layout.folder_item);
        inflater = (LayoutInflater)context.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	View folderItem = convertView;
        if(folderItem == null)
            folderItem = inflater.inflate(R.layout.folder_item, null);
        FolderItem item = (FolderItem)getItem(position);
        ImageView img = (ImageView)folderItem.findViewById(R.id.folder_image);
        TextView name = (TextView)folderItem.findViewById(R.id.folder_name);
        TextView time = (TextView)folderItem.findViewById(R.id.folder_time);
        TextView path = (TextView)folderItem.findViewById(R.id.folder_path);
        Bitmap b = item.getThumbnail();
        // With no thumbnail, a reused row is cleared of the image it showed before.
        if(b!=null)
        img.setImageBitmap(b);
        else
        img.setImageDrawable(null);
        StringBuilder stringbuilder = new StringBuilder();
        File f=new File(item.getPath());
        // For example, path "/sdcard/Pictures" with 12 files gives "Pictures (12)".
        stringbuilder.append(f.getName()).append(" (");
        stringbuilder.append(item.getCount()).append(")");
        name.setText(stringbuilder.toString());
        time.setText(WallpaperUtils.formatDate("yyyy-MM-dd HH:mm", new Date(item.getTime())));
        path.setText(item.getPath());
        if(item.isSelected())
        {
            name.setTextColor(0xffDDDD00);
            name.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else
        {
            // Resets reused rows that were drawn as selected.
            name.setTextColor(Color.WHITE);
            name.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        return folderItem;
    }
    
    /**
     * Static, so every adapter uses the inflater of the most recently constructed one.
     */
    private static LayoutInflater inflater = null;
}
