/*
 * Version 7 step: it creates empty asteroid mine data and asteroid state when a save lacks them
 * and keeps any that exist. The JSON text is left as it is.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidMineData;

import app.model.AsteroidState2;

public class AsteroidDataMigration implements MigrationStep {
	@Override
	public void migrate(SaveData sv) {
		if(sv.asteroidMineData==null ) sv.asteroidMineData = new AsteroidMineData();
		if(sv.asteroidData==null) sv.asteroidData = new AsteroidState2();
	}
	@Override
	public String transform(String json) {
		return null;
	}
}
