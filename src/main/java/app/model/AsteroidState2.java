package app.model;

import app.core.EventBus;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidLogData;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Per-save asteroid selection, mining target, special unlock ids and log entries. Serialization is
 * written by hand in write and read, so the key names in both must stay identical.
 */
public class AsteroidState2 implements Json.Serializable {
    private String selectedAsteroidId = "";
    private String miningAsteroidId = "";
    private Array<String> specialUnlocks = new Array<String>();
    private HashMap<String, AsteroidLogData> asteroidLog = new HashMap<String, AsteroidLogData>();

    public boolean isAsteroidLocked(String id) {
        if (!EventBus.getGame().gameData.specialAsteroids.containsKey(id)) {
            return true;
        }
        return !isSpecialLocked(id);
    }

    public String getMiningAsteroidId() {
        return this.miningAsteroidId;
    }

    public void setMiningAsteroidId(String id) {
        this.miningAsteroidId = id;
    }

    /**
     * An empty selection falls back to the first configured asteroid id in full. Otherwise only
     * the first character of the selected id is returned, as a one-character string.
     */
    public String getSelectedAsteroidName() {
        if (this.selectedAsteroidId.equals("")) {
            return EventBus.getGame().gameData.asteroidIds.get(0);
        }
        return Character.toString(this.selectedAsteroidId.charAt(0));
    }

    public void setSelectedAsteroidId(String id) {
        this.selectedAsteroidId = id;
    }

    /**
     * Uses the same empty-selection fallback, reduced to its first character. Throws if
     * asteroidIds is empty or its first id is an empty string.
     */
    public char getSelectedAsteroidInitial() {
        if (this.selectedAsteroidId.equals("")) {
            return EventBus.getGame().gameData.asteroidIds.get(0).charAt(0);
        }
        return this.selectedAsteroidId.charAt(0);
    }

    @Override
    public void write(Json json) {
        json.writeValue("selectedAsteroidID", this.selectedAsteroidId);
        json.writeValue("miningAsteroidID", this.miningAsteroidId);
        json.writeArrayStart("specialAsteroidsUnlockList");
        for (int i = 0; i < this.specialUnlocks.size; i++) {
            json.writeValue(this.specialUnlocks.get(i));
        }
        json.writeArrayEnd();
        // Each log entry is written as its own one-field object inside an array, so read takes the
        // first child of each element. HashMap iteration gives no fixed entry order.
        json.writeArrayStart("asteroidLog");
        for (String id : this.asteroidLog.keySet()) {
            json.writeObjectStart();
            json.writeValue(id, this.asteroidLog.get(id));
            json.writeObjectEnd();
        }
        json.writeArrayEnd();
    }

    /**
     * Duplicates are not filtered, so the same id can be stored and written more than once.
     */
    public void unlockSpecialAsteroid(String id) {
        this.specialUnlocks.add(id);
    }

    public String getSelectedAsteroidId() {
        return this.selectedAsteroidId;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        if (jsonData.has("selectedAsteroidID")) {
            this.selectedAsteroidId = jsonData.getString("selectedAsteroidID");
        }
        if (jsonData.has("miningAsteroidID")) {
            this.miningAsteroidId = jsonData.getString("miningAsteroidID");
        }
        // Read appends to the current list, so reading into an instance that already holds unlocks
        // keeps the old ones.
        if (jsonData.has("specialAsteroidsUnlockList")) {
            Iterator<JsonValue> i = jsonData.get("specialAsteroidsUnlockList").iterator();
            while (i.hasNext()) {
                JsonValue data = i.next();
                this.specialUnlocks.add(data.asString());
            }
        }
        // A missing asteroidLog leaves the map untouched. Each element's single child supplies
        // both the key (its name) and the value.
        JsonValue arrayNode = jsonData.get("asteroidLog");
        if (arrayNode != null) {
            for (int j = 0; j < arrayNode.size; j++) {
                JsonValue data2 = arrayNode.get(j);
                String id = data2.get(0).name;
                AsteroidLogData value = json.readValue(AsteroidLogData.class, data2.get(0));
                this.asteroidLog.put(id, value);
            }
        }
    }

    private boolean isSpecialLocked(String id) {
        return !this.specialUnlocks.contains(id, false);
    }

    public HashMap<String, AsteroidLogData> getAsteroidLog() {
        return this.asteroidLog;
    }

    /** Same as getSelectedAsteroidId, under the name its callers use. */
    public String getSelectedAsteroid() {
        return getSelectedAsteroidId();
    }

    /** Same as getSelectedAsteroidId, under the name its callers use. */
    public String getSelectedId() {
        return getSelectedAsteroidId();
    }

    /** Same as getSelectedAsteroidId: the observatory probes the selected asteroid. */
    public String getProbingId() {
        return getSelectedAsteroidId();
    }

    /** Same as getSelectedAsteroidId: the chosen asteroid beside the one being mined. */
    public String getSecondaryId() {
        return getSelectedAsteroidId();
    }

    /** Same as setSelectedAsteroidId, under the name its callers use. */
    public void setSelectedAsteroid(String id) {
        setSelectedAsteroidId(id);
    }

    /** Same as getMiningAsteroidId, under the name its callers use. */
    public String getMiningAsteroid() {
        return getMiningAsteroidId();
    }

    /** Same as getMiningAsteroidId: the asteroid currently mined. */
    public String getCurrentId() {
        return getMiningAsteroidId();
    }

    /** Same as setMiningAsteroidId, under the name its callers use. */
    public void setMiningAsteroid(String id) {
        setMiningAsteroidId(id);
    }

    /** Same as getSelectedAsteroidInitial: the group letter that prefixes the asteroid codes. */
    public char getCodePrefix() {
        return getSelectedAsteroidInitial();
    }

    /**
     * Same as isAsteroidLocked, whose body answers true when the asteroid is open (every ordinary
     * asteroid, and a special one once unlocked).
     */
    public boolean isAsteroidUnlocked(String id) {
        return isAsteroidLocked(id);
    }

    /** Same as setMiningAsteroid: a new mining start sets the asteroid being mined (empty for none). */
    public void reset(String id) {
        setMiningAsteroid(id);
    }

    /** Same as getMiningAsteroid: the asteroid travelled to and mined, empty while there is none. */
    public String getId() {
        return getMiningAsteroid();
    }
}
