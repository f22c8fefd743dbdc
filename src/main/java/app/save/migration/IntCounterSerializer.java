/*
 * Lets the Json instance read and write IntCounter values through the counter's own write and
 * read, creating a new counter for every read.
 */
package app.save.migration;

import app.save.counter.IntCounter;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

class IntCounterSerializer implements Json.Serializer<IntCounter> {
    final SaveManager saveManager;

    IntCounterSerializer(SaveManager saveManager) {
        this.saveManager = saveManager;
    }

    @Override
    public void write(Json json, IntCounter object, Class knownType) {
        object.write(json);
    }

    @Override
    public IntCounter read(Json json, JsonValue jsonData, Class type) {
        // A new counter is needed because IntCounter.read adds the stored amount onto what the
        // counter already holds.
        IntCounter counter = new IntCounter();
        counter.read(json, jsonData);
        return counter;
    }
}
