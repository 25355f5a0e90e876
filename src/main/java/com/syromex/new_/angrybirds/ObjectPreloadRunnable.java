/*
 * Walks appState.objects once and calls preload on every visible, enabled SceneElement, pausing 5
 * ms after each. It returns at the end of the list or as soon as the list is null.
 */
package com.syromex.new_.angrybirds;

final class ObjectPreloadRunnable
    implements Runnable
{

    ObjectPreloadRunnable(AppState appState)
    {
        this.appState = appState;
    }

    public final void run()
    {
        int i = 0;
        do
        {
            // The size is read on each step, so elements added during the walk are also reached.
            if(appState.objects == null || i >= appState.objects.size())
                return;
            SceneElement element = (SceneElement)appState.objects.get(i);
            if(!element.isHidden() && !element.isDisabled())
            {
                element.preload();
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
