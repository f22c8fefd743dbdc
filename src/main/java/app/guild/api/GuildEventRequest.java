/*
 * Fetches the current guild event with a GET and no body, and repackages its fields into a
 * ChatRoomData object, using that type's slots to hold event data.
 */
package app.guild.api;

import d.d.a.n.socket.ChatRoomData;
import d.d.a.n.socket.EventProgress;
import com.badlogic.gdx.utils.JsonValue;
import java.util.HashMap;

public class GuildEventRequest extends BaseRequest {

    public GuildEventRequest() {
        httpMethod = HttpMethod.GET;
    }

    @Override
    public Object parseError(JsonValue response) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue response) {

        ChatRoomData chatRoom = new ChatRoomData();

        // event_id fills both roomName and eventId, and description fills both roomType and
        // description. time_left goes to setLevel, time_offset goes to setCapacity, and a missing
        // "disabled" key counts as false.
        chatRoom.roomName = response.getString("event_id");
        chatRoom.eventId = chatRoom.roomName;
        chatRoom.roomId = response.getString("event_iteration");
        chatRoom.roomType = response.getString("description");
        chatRoom.description = chatRoom.roomType;
        chatRoom.roomOwner = response.getString("key");
        chatRoom.setLevel(response.getInt("time_left"));
        chatRoom.setCapacity(response.getInt("time_offset"));
        chatRoom.setMuted(response.getBoolean("disabled", false));
        // The image path ends in event_ followed by the event id, so id "mining" gives
        // event_mining.png.
        chatRoom.roomTitle = "http://203.0.113.10:3001/static/event_" + chatRoom.roomName + ".png";

        HashMap<String, Integer> counters = new HashMap<>();
        // Every child of "parts" becomes a name-to-int entry, so {"a":3,"b":5} yields {a=3, b=5}.
        for (JsonValue part : response.get("parts")) {
            counters.put(part.name, part.asInt());
        }
        chatRoom.setCounters(counters);
        if (response.has("event_state")) {
            chatRoom.setOwner(new EventProgress(response.get("event_state")));
        }

        // Joinable only when cheat_flag exists and is true; otherwise false.
        chatRoom.setJoinable(response.has("cheat_flag") && response.getBoolean("cheat_flag"));

        return chatRoom;
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/guilds/get/guild-event";
    }

    @Override
    public okhttp3.RequestBody getBody() {
        return null;
    }
}
