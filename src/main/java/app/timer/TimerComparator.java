/*
 * Orders scheduler timers by ascending end time, so the earliest-ending timer sorts first.
 */
package app.timer;

import java.util.Comparator;

class TimerComparator implements Comparator<Scheduler.Timer> {

    final Scheduler scheduler;

    TimerComparator(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public int compare(Scheduler.Timer o1, Scheduler.Timer o2) {
        if (o1.endTime == o2.endTime) {
            return 0;
        }
        return o1.endTime > o2.endTime ? 1 : -1;
    }
}
