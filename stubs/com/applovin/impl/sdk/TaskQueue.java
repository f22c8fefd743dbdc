// Stand-in for AppLovin's task queues (com.applovin.impl.sdk): the queue names the code schedules
// on.
package com.applovin.impl.sdk;

public class TaskQueue {
    public enum TaskQueueType {
        MEDIATION_TIMEOUT
    }
}
