// Stand-in for AppLovin's task manager (com.applovin.impl.sdk): a scheduled task runs on the main
// thread after its delay, whatever queue it names.
package com.applovin.impl.sdk;

import android.os.Handler;
import android.os.Looper;

public class TaskManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void schedule(Runnable task, TaskQueue.TaskQueueType queue, long delayMillis, boolean useThreadWorking) {
        handler.postDelayed(task, delayMillis);
    }
}
