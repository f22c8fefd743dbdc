/*
 * Holds one snapshot of event progress: a timestamp, event id, iteration, count, chest cycle
 * settings, and integer tallies per part for the current and next iteration. It can be filled two
 * ways. The JsonValue constructor reads each field itself, and only when it is present.
 * GuildMessageParser.parseEventProgress builds an empty instance and calls the setters instead.
 * Both maps start empty, so a missing next_iteration_parts section leaves an empty map rather than
 * null.
 */
package d.d.a.n.socket;

import java.util.HashMap;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Pool;

public class EventProgress implements Pool.Poolable {
    public long time;

    public HashMap<String, Integer> parts = new HashMap<>();
    private HashMap<String, Integer> nextIterationParts = new HashMap<>();
    public String eventId;
    public int iteration;
    public int count;
    private int chestMaxCycles;
    private int chestReceiveFrequency;

    public EventProgress() {

    }
    public void setTime(long time){
        this.time = time;
    }

    /**
     * Replaces the map reference without copying entries, so later changes the caller makes to
     * that map show through here.
     */
    public void setParts(HashMap<String, Integer> parts){
        this.parts = parts;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setIteration(int iteration){
        this.iteration = iteration;
    }

    public HashMap<String, Integer> getNextIterationParts(){return nextIterationParts;}

    public HashMap<String, Integer> getParts() {
        return parts;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setChestReceiveFrequency(int chestReceiveFrequency) {
        this.chestReceiveFrequency = chestReceiveFrequency;
    }

    /**
     * Called by a libGDX Pool when an instance is freed; it changes no field.
     */
    @Override
    public void reset() {

    }

    public int getCount() {
        return count;
    }

    public int getIteration() {
        return iteration;
    }

    public void setNextIterationParts(HashMap<String, Integer> nextIterationParts) {
        this.nextIterationParts = nextIterationParts;
    }

    public int getChestReceiveFrequency() {
        return chestReceiveFrequency;
    }

    /**
     * Reads a payload shaped as {time, event:{...}}. Every key is optional, and a missing one
     * leaves its field at zero, null or the empty map. Example: {"event":{"count":4}} gives count
     * 4, time 0, a null eventId and empty maps.
     */
    public EventProgress(JsonValue root) {
        if (root.has("time")) {
            time = root.getLong("time");
        }
        // Without an event object, only time can be set.
        if (root.has("event")){
            JsonValue event = root.get("event");
            if(event.has("event_iteration")) {
                iteration = event.getInt("event_iteration");
            }
            if(event.has("event_id")) {
                eventId = event.getString("event_id");
            }
            if(event.has("count")) {
                count = event.getInt("count");
            }
            if(event.has("chest_max_cycles")){
                chestMaxCycles = event.getInt("chest_max_cycles");
            }
            if(event.has("chest_receive_frequency")) {
                chestReceiveFrequency = event.getInt("chest_receive_frequency");
            }

            // each child is keyed by part name with an integer value
            if (event.has("parts")) {
                for (JsonValue part : event.get("parts")) {
                    parts.put(part.name, part.asInt());
                }
            }
            if(event.has("next_iteration_parts")) {
                // Entries go into the initial map, so a repeated name keeps only its last value.
                for (JsonValue part : event.get("next_iteration_parts")) {
                    nextIterationParts.put(part.name, part.asInt());
                }
            }
        }
    }

    public void setChestMaxCycles(int chestMaxCycles) {
        this.chestMaxCycles = chestMaxCycles;
    }

    public int getChestMaxCycles() {
        return chestMaxCycles;
    }
}
