/*
 * Holds one folder row's path, file count and time, and at construction builds a framed 128 by 128
 * thumbnail from an image file. FolderAdapter reads these through the getters, and the selected
 * flag is set from outside.
 */
package com.syromex.new_.angrybirds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public final class FolderItem{

    public FolderItem(String path, int count, long time, String imagePath)
    {
        this.path = path;
        this.count = count;
        this.time = time;
        this.imagePath = imagePath;
        // Any failure to load or draw, including running out of memory, is swallowed. The
        // thumbnail then stays null, which the adapter shows as an empty image.
        try
        {
            Bitmap b=WallpaperUtils.loadBitmap(imagePath, 256, 256, false);
            int tw=128;
            int th=128;
            // The first four values of the result form the source rectangle in the loaded bitmap
            // and the last four the destination rectangle in the thumbnail, as the drawBitmap call
            // below uses them.
            int crop[]=WallpaperUtils.computeCrop(1, b.getWidth(), b.getHeight(), tw, th);
            // RGB_565 has no alpha and uses two bytes per pixel, so a thumbnail takes 32 KB.
            thumbnail=Bitmap.createBitmap(tw, th, Bitmap.Config.RGB_565);
            Canvas canvas=new Canvas(thumbnail);
            Paint paint=new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(10);
            paint.setColor(Color.WHITE);
            canvas.drawBitmap(b, new Rect(crop[0],crop[1],crop[2],crop[3]),
                    new Rect(crop[4],crop[5],crop[6],crop[7]), paint);
            // The same paint is in stroke style with width 10, so this draws a white frame
            // centered on the thumbnail's edges, and about 5 pixels of it fall inside.
            canvas.drawRect(0, 0, tw, th, paint);
            // The larger source is freed once drawn, and only the thumbnail is kept.
            b.recycle();
        }
        catch(OutOfMemoryError e) {
        } catch(Exception e) {
    	}
    }
    
    public final void setSelected(boolean flag)
    {
        selected = flag;
    }

    public final boolean isSelected()
    {
        return selected;
    }
    
    public final String getPath(){
    	return path;
    }
    
    public final int getCount(){
    	return count;
    }
    
    public final long getTime(){
    	return time;
    }
    
    public final Bitmap getThumbnail(){
    	return thumbnail;
    }
    
    private String path;
    private int count;
    private long time;
    private Bitmap thumbnail;
    private String imagePath;
    private boolean selected;
}
