/*
 * Migration step that fills in null asteroid mine data and asteroid state on a save with fresh
 * objects, leaving existing values untouched.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidMineData;

import app.model.AsteroidState2;

public class AsteroidDataInit implements MigrationStep {

    @Override
    public void migrate(SaveData save) {
        // Each field is checked on its own, so a save that has one of them keeps it and gets only
        // the other.
        if(save.asteroidMineData == null) {
            save.asteroidMineData = new AsteroidMineData();
        }

        if(save.asteroidData == null) {
            save.asteroidData = new AsteroidState2();
        }
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
