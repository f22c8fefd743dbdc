/*
 * Migration step that sets the time travel finished flag in the save's bulk config for players who
 * completed the rocket mission, unless the flag is already true or a time travel end is still
 * scheduled.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.SaveData;

import app.timer.Scheduler;

public class TimeTravelMigration implements MigrationStep {

    /**
     * Creates and stores a scheduler on the save when none exists, so the schedule check never
     * sees null.
     */
    private Scheduler getOrCreateScheduler(SaveData data) {
        if (data.universalScheduler == null) {
            data.universalScheduler = new Scheduler();
        }
        return data.universalScheduler;
    }

    @Override
    public void migrate(SaveData save) {
        if (save.rockerMissionDone) {
            if (!isBulkFlagSet(save, "MINKOVSKI_TIME_TRAVEL_FINISHED")) {
                if (!getOrCreateScheduler(save).isScheduled("TIME_TRAVEL_END_KEY")) {
                    this.setBulkFlag(save, "MINKOVSKI_TIME_TRAVEL_FINISHED", "true");
                }
            }
        }
    }

    private boolean isBulkFlagSet(SaveData data, String flagName) {
        // A missing key, or any value other than true ignoring case, reads as false.
        return Boolean.parseBoolean(data.bulkConfig.get(flagName));
    }

    private void setBulkFlag(SaveData data, String flagName, String flagValue) {
        data.bulkConfig.put(flagName, flagValue);
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
