/*
 * Game-thread failure dispatch used by RewardedShowTask when neither ad is loaded, reading the
 * payload through the show task's manager.
 */
package com.dralevia.deeptown.ads;

import app.core.EventBus;

class ShowFailEventTask implements Runnable{

    final RewardedShowTask showTask;

    ShowFailEventTask(RewardedShowTask showTask) {

        this.showTask = showTask;
    }

    @Override
    public void run() {
        EventBus.dispatch("REWARDED_VIDEO_SHOW_FAIL", showTask.manager.payload);
    }
}
