/*
 * Poolable batch of MessageEntry items plus user, room, token and two int times; reset empties the
 * list, nulls the strings and sets both times to -1 for reuse from a libGDX Pool.
 */
package d.d.a.n.a.binding.state;

import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

public class MessageBatch implements Pool.Poolable {
    @Override
    public void reset() {
        this.entries.clear();
        this.userId = null;
        this.roomId = null;
        this.token = null;
        this.startTime = -1;
        this.endTime = -1;
    }

    private final ArrayList<MessageEntry> entries = new ArrayList<>();
    private String userId;
    private String roomId;
    private String token;
    private int startTime;
    private int endTime;
}
