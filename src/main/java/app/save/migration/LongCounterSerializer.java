/*
 * Reads and writes IntCounter values through the counter's own write and read; each read builds a
 * new counter, so the stored amount is added onto an empty one.
 */
package app.save.migration;

import app.save.counter.IntCounter;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

class LongCounterSerializer implements Json.Serializer<IntCounter> {
    final SaveManager saveManager;

    LongCounterSerializer(SaveManager saveManager) {
        this.saveManager = saveManager;
    }

    @Override
    public void write(Json json, IntCounter object, Class knownType) {
        object.write(json);
    }

    @Override
    public IntCounter read(Json json, JsonValue jsonData, Class type) {
        IntCounter counter = new IntCounter();
        counter.read(json, jsonData);
        return counter;
    }
}
