/*
 * Runs the scene's update loop on the frame thread. Each pass updates every visible, enabled
 * SceneElement in appState.objects, then sleeps so that a pass takes about 1000 / AppState.step
 * milliseconds. The loop stops once running is cleared or appState.frameThread refers to another
 * thread, so starting a replacement thread retires the old loop.
 */
package com.syromex.new_.angrybirds;

final class FrameUpdateRunnable
    implements Runnable
{

    FrameUpdateRunnable(AppState appState)
    {
        this.appState = appState;
    }

    public final void run()
    {
        while(appState.running && appState.frameThread.getId() == Thread.currentThread().getId()){
            long start = System.currentTimeMillis();
            try
            {
                // The null check and the size are read again on each element, so a list swapped or
                // shortened during a pass ends the pass instead of failing.
                for(int i = 0; appState.objects != null && i < appState.objects.size(); i++)
                {
                    SceneElement element = (SceneElement)appState.objects.get(i);
                    if(!element.isHidden() && !element.isDisabled())
                    {
                    	element.update();
                    }
                }

            }
            catch(Exception exception)
            {
            }
            long elapsed = System.currentTimeMillis() - start;
            // Example: with step 25 a pass has 40 ms. A pass taking 15 ms sleeps 25 ms, and one
            // taking more than 40 ms does not sleep at all.
            long left = (1000 / AppState.step) - elapsed;
            long sleep = 0;
            if(left >= 0L)
            {
                sleep = left;
            }
            try
            {
                Thread.sleep(sleep);
            }
            catch(Exception exception)
            {
            }

        }

    }

    private final AppState appState;
}
