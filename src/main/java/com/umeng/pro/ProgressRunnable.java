/*
 * Runnable that, when run, sets the progress of the owning TaskSession's current state to a fixed
 * index, and does nothing if that state is null at run time.
 */
package com.umeng.pro;

public class ProgressRunnable implements java.lang.Runnable
{
    public final TaskSession owner;

    public final int index;

    public ProgressRunnable(TaskSession taskSession, int index)
    {
        this.owner = taskSession;
        this.index = index;
    }


    @Override
    public void run()
    {
        SessionState taskState = owner.state;
        if (taskState != null)
        {
            taskState.setProgress(index);
        }
    }
}
