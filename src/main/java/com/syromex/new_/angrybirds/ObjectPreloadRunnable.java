package com.syromex.new_.angrybirds;

final class ObjectPreloadRunnable
    implements Runnable
{

    ObjectPreloadRunnable(AppState appstate)
    {
        appState = appstate;
    }

    /**
     * Preloads visible, enabled objects in order, pausing 5 ms after each. The list and its size
     * are re-read on every pass, so a list that is cleared or shrinks ends the loop.
     */
    public final void run()
    {
        int i = 0;
        do
        {
            if(appState.objects == null || i >= appState.objects.size())
                return;
            SceneElement sceneobject = (SceneElement)appState.objects.get(i);
            if(!sceneobject.isHidden() && !sceneobject.isDisabled())
            {
                sceneobject.preload();
                try
                {
                    Thread.sleep(5L);
                }
                catch(Exception exception)
                {
                }
            }
            i++;
        } while(true);
    }

    private final AppState appState;
}
