package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

import java.util.HashMap;

public class ChatRoomData implements Pool.Poolable {
    public String roomId;
    public String roomTitle;
    public String roomType;
    private int level;
    private int capacity;
    public String roomOwner;
    public HashMap<String, Integer> counters;
    private EventProgress owner;
    private boolean joinable;
    public String roomName;
    public boolean muted;
    /** The same as roomName (the server's event_id), under the name the chest claim listener reads; set with it. */
    public String eventId;
    /** The same as roomType (the event's description), under the name the event panel reads; set with it. */
    public String description;

    public ChatRoomData() {
        counters = new HashMap<>();
    }

    public void setCounters(HashMap<String, Integer> counters) {
        this.counters = counters;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public HashMap<String, Integer> getCounters() {
        return counters;
    }

    public long getLevel() {
        return level;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setOwner(EventProgress owner) {
        this.owner = owner;
    }

    public EventProgress getOwner() {
        return owner;
    }

    public boolean isJoinable() {
        return joinable;
    }

    public void setJoinable(boolean joinable) {
        this.joinable = joinable;
    }

    @Override
    public void reset() {

    }
}
