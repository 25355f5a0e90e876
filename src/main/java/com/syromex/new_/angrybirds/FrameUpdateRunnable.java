package com.syromex.new_.angrybirds;

final class FrameUpdateRunnable
    implements Runnable
{

    FrameUpdateRunnable(AppState appstate)
    {
        appState = appstate;
    }

    /**
     * Loops only while running is set and this thread is still frameThread, so starting a new
     * frame thread stops the old one.
     */
    public final void run()
    {
        while(appState.running && appState.frameThread.getId() == Thread.currentThread().getId()){
            long l = System.currentTimeMillis();
            try
            {
                for(int i = 0; appState.objects != null && i < appState.objects.size(); i++)
                {
                    SceneElement sceneobject = (SceneElement)appState.objects.get(i);
                    if(!sceneobject.isHidden() && !sceneobject.isDisabled())
                    {
                    	sceneobject.update();
                    }
                }

            }
            catch(Exception exception)
            {
            }
            long l1 = System.currentTimeMillis() - l;
            // Sleeps what is left of a 1000/step ms frame. For example, step 25 gives 40 ms, and
            // 15 ms of updates leaves 25 ms; an overrun sleeps 0. step must be above zero.
            long l2 = (1000 / AppState.step) - l1;
            long j = 0;
            if(l2 >= 0L)
            {
                j = l2;
            }
            try
            {
                Thread.sleep(j);
            }
            catch(Exception exception)
            {
            }

        }

    }

    private final AppState appState;
}
