/*
 * Poolable chat message with public fields for time, user, room, name, avatar, color and text,
 * plus a private ChatMessageSource. reset nulls every field, including the boxed time, so a pooled
 * instance carries nothing over; toString prints only the time, user id and room.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

public class ChatMessage implements Pool.Poolable {
    public Integer time;
    public String userId;
    public String room;
    public String name;
    public String avatar;
    public String color;
    public String text;
    private ChatMessageSource source;

    public ChatMessageSource getSource() {
        return this.source;
    }

    @Override
    public void reset() {
        this.time = null;
        this.userId = null;
        this.room = null;
        this.name = null;
        this.avatar = null;
        this.color = null;
        this.text = null;
        this.source = null;
    }

    @Override
    public String toString() {
        return "time : " + this.time  +
                "\nuser_id : " + this.userId +
                "\nroom : " + this.room + "\n";
    }


    public void setSource(ChatMessageSource source) {
        this.source = source;
    }
}
