package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;

/**
 * The player's message logs, saved apart from the main save. Each log keeps at most MAX_LOG_COUNT
 * entries; the oldest is dropped first.
 */
public class LogData {
    public static final int MAX_LOG_COUNT = 50;

    public Array<HelperLogData> helperLog;
    public Array<QuickNotificationLogData> quickNotificationLog;

    /**
     * Fills in the empty logs of a new player.
     */
    public void initialize() {
        helperLog = new Array<HelperLogData>();
        quickNotificationLog = new Array<QuickNotificationLogData>();
    }
}
