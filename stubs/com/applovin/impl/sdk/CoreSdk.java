// Stand-in for AppLovin's SDK core (com.applovin.impl.sdk), which no registry here serves as a
// usable jar. Its settings keep their plain values (no fade, flags off); its stats manager and
// task manager are the stand-ins beside it.
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.stats.StatsManager;

public class CoreSdk {
    private final StatsManager statsManager = new StatsManager();
    private final TaskManager taskManager = new TaskManager();

    public Long getSetting(AnimationSetting setting) {
        return 0L;
    }

    public Boolean getSetting(BooleanSetting setting) {
        return false;
    }

    public StatsManager getStatsManager() {
        return statsManager;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }
}
