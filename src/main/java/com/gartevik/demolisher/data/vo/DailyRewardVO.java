package com.gartevik.demolisher.data.vo;

/**
 * Saved state of the daily cage reward: how many rewards were taken today and when the current
 * day started.
 */
public class DailyRewardVO {
    private int todaysRewards;
    private long lastDailyTime;

    public int getTodaysRewards() {
        return todaysRewards;
    }

    public void setTodaysRewards(int todaysRewards) {
        this.todaysRewards = todaysRewards;
    }

    public long getLastDailyTime() {
        return lastDailyTime;
    }

    public void setLastDailyTime(long lastDailyTime) {
        this.lastDailyTime = lastDailyTime;
    }
}
