/*
 * Migration step that gives the save one cool laser material when it has none yet but the
 * iron-elder-research tape is among its found tapes.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.SaveData;

import app.save.counter.IntCounter;

public class CoolLaserMigration implements MigrationStep {

    /**
     * Linear search over the found tapes; returns the matching name, or null when absent, so the
     * caller tests for null.
     */
    private String findTape(SaveData saveToMigrate, String tapeName) {
        for (String foundTape : saveToMigrate.foundTapes) {
            if (foundTape.equals(tapeName)) {
                return foundTape;
            }
        }

        return null;
    }

    @Override
    public void migrate(SaveData save) {
        // A missing counter and a zero count both read as 0 here, so either case leads to a fresh
        // counter with 1 added, put in place of any existing entry.
        if (getMaterialCount(save, "cool-laser") == 0 && findTape(save, "iron-elder-research") != null) {
            IntCounter laserCount = new IntCounter();
            laserCount.add(1);
            save.materials.put("cool-laser", laserCount);
        }
    }

    private int getMaterialCount(SaveData save, String materialID) {
        IntCounter counter = save.materials.get(materialID);
        if (counter == null) {
            return 0;
        }
        return save.materials.get(materialID).getValue();
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
