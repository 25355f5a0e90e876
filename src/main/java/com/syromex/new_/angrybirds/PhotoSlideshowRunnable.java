/*
 * Cycles through the scene's photo elements on the photo thread. It first collects the positions
 * of the visible, enabled elements of type photo, then repeatedly tells one of them to show its
 * next image and waits AppState.photoDelay seconds. AppState.photoOrder chooses sequential or
 * random order. When photoQueue has nothing pending or loading, the queue is reset and reloaded.
 * The loop ends when running is cleared or photoThread refers to another thread.
 */
package com.syromex.new_.angrybirds;

import java.util.Vector;

final class PhotoSlideshowRunnable
    implements Runnable
{

    PhotoSlideshowRunnable(AppState appState)
    {
        this.appState = appState;
    }

    public final void run()
    {
        Vector photos;
        int index;
        photos = new Vector();
        int i = 0;
        do
        {
            if(appState.objects == null || i >= appState.objects.size())
                break;
            SceneElement element = (SceneElement)appState.objects.get(i);
            if("photo".equalsIgnoreCase(element.getType()) && !element.isHidden() && !element.isDisabled())
                photos.add(i);
            i++;
        } while(true);
        // With no photo to show, for example a disabled one, the run ends at once.
        if(photos.isEmpty())
            return;
        long delay = AppState.photoDelay * 1000L;
        index = 0;
        do
        {
            if(!appState.running || appState.photoThread.getId() != Thread.currentThread().getId())
                return;
            try
            {
                // photoOrder 1 picks a random photo on every turn; any other value steps through
                // them in order.
                if(AppState.photoOrder == 1)
                    index = WallpaperUtils.randomIndex(photos.size());
                ((PhotoObject)appState.objects.get((Integer)photos.get(index))).showNext();
                long start = System.currentTimeMillis();
                // The wait is slept in 100 ms slices, so clearing running cuts it short.
                while(System.currentTimeMillis() - start < delay && appState.running) 
                    Thread.sleep(100L);
                // A reload turn does not advance the index, so the same photo element shows next
                // again.
                if(appState.photoQueue.pendingCount() <= 0 && appState.photoQueue.loadingCount() == 0)
                {
                    appState.photoQueue.reset();
                    appState.photoQueue.reload();
                    Thread.sleep(1000L);
                } else
                {
                    index++;
                }
                // Example: with 3 photos and the index at 2, advancing gives 3, which wraps back
                // to 0.
                if(index >= photos.size())
                    index = 0;
            }
            catch(Exception exception)
            {
            }
        } while(true);
    }

    private final AppState appState;
}
