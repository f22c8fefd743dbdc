/*
 * Migration step that replaces the save's location spell map with a new one holding a single
 * entry: the current spell slots filed under the Earth location label.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.SaveData;

import java.util.HashMap;

import app.screen.effects.LocationScreen;

public class LocationSpellsInit implements MigrationStep {

    @Override
    public void migrate(SaveData save) {
        save.locationSpells = new HashMap<>();
        save.locationSpells.put(LocationScreen.LocationType.EARTH.getLabel(), save.spellSlots);
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
