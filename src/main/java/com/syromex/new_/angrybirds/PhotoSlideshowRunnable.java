package com.syromex.new_.angrybirds;

import java.util.Vector;

final class PhotoSlideshowRunnable
    implements Runnable
{

    PhotoSlideshowRunnable(AppState appstate)
    {
        appState = appstate;
    }

    /**
     * Indices of visible, enabled "photo" objects are collected once, so later changes to the list
     * are not seen by this run.
     */
    public final void run()
    {
        Vector vector;
        int k;
        vector = new Vector();
        int i = 0;
        do
        {
            if(appState.objects == null || i >= appState.objects.size())
                break;
            SceneElement sceneobject = (SceneElement)appState.objects.get(i);
            if("photo".equalsIgnoreCase(sceneobject.getType()) && !sceneobject.isHidden() && !sceneobject.isDisabled())
                vector.add(new Integer(i));
            i++;
        } while(true);
        // With no photo to show, for example a disabled one, the run ends at once.
        if(vector.isEmpty())
            return;
        // photoDelay is in seconds; for example, 5 gives 5000 ms per photo.
        long l = (long)AppState.photoDelay * 1000L;
        k = 0;
        do
        {
            // Clearing running or replacing photoThread ends this loop.
            if(!appState.running || appState.photoThread.getId() != Thread.currentThread().getId())
                return;
            try
            {
                if(AppState.photoOrder == 1)
                    k = WallpaperUtils.randomIndex(vector.size());
                ((PhotoObject)appState.objects.get((Integer)vector.get(k))).showNext();
                long l1 = System.currentTimeMillis();
                // Sleeps in 100 ms steps, so a stop is noticed within about 100 ms instead of a
                // full delay.
                while(System.currentTimeMillis() - l1 < l && appState.running) 
                    Thread.sleep(100L);
                // When nothing is pending or loading, the queue is reset and reloaded, and the
                // same index is shown again after 1 s. Otherwise the index advances and wraps to
                // 0.
                if(appState.photoQueue.pendingCount() <= 0 && appState.photoQueue.loadingCount() == 0)
                {
                    appState.photoQueue.reset();
                    appState.photoQueue.reload();
                    Thread.sleep(1000L);
                } else
                {
                    k++;
                }
                if(k >= vector.size())
                    k = 0;
            }
            catch(Exception exception)
            {
            }
        } while(true);
    }

    private final AppState appState;
}
