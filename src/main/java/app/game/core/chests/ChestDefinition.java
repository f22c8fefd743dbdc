/*
 * A chest record loaded from JSON: read copies the id, key and priority fields into chestId, key
 * and priority, and write adds no fields.
 */
package app.game.core.chests;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class ChestDefinition implements Json.Serializable {
    private String chestId;
    private String key;
    private int priority;

    public String getChestId() {
        return chestId;
    }

    public String getKey() {
        return key;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public void write (Json json) {

    }

    @Override
    public void read (Json json, JsonValue jsonData) {
        chestId = jsonData.getString("id");
        key = jsonData.getString("key");
        priority = jsonData.getInt("priority");
    }
}
