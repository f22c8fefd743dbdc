/*
 * Converts socket payloads between JSON and the chat model. Inbound org.json objects become
 * ChatMessage records whose source is a resource request, simple text, or a join or leave notice;
 * event progress and guild info go through libGDX's JsonReader instead. Every chat, resource,
 * simple, join and leave object comes from a libGDX Pool for its type and is also appended to a
 * matching active array. parseChatMessages and parseResourceMessages return the same ArrayList on
 * each call, cleared at the start, so a caller that keeps a result must copy it before the next
 * parse. Outbound helpers build JSONObjects for sending.
 */
package d.d.a.n.socket;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Pool;

public class GuildMessageParser {
    /**
     * Reused result lists: the method that returns one clears it first, so an earlier returned
     * reference is overwritten by the next call of that method.
     */
    private final ArrayList<ChatMessage> chatMessages = new ArrayList<>();
    private final ArrayList<ResourceAcceptorMessage> resourceMessages = new ArrayList<>();

    /**
     * Each pool is paired with an active array that records every instance handed out by the new*
     * helpers. A pool's newObject runs only when no freed instance is available.
     */
    private final Array<ChatMessage> activeChatMessages = new Array<>();
    private final Pool<ChatMessage> chatMessagePool = new ChatMessagePool(this);
    private final Array<ResourceAcceptorMessage> activeResourceMessages = new Array<>();
    private final Pool<ResourceAcceptorMessage> resourceMessagePool = new ResourceAcceptorMessagePool(this);
    private final Array<SimpleMessage> activeSimpleMessages = new Array<>();
    private final Pool<SimpleMessage> simpleMessagePool = new SimpleMessagePool(this);
    private final Array<LeaveGuildMessage> activeLeaveMessages = new Array<>();
    private final Pool<LeaveGuildMessage> leaveMessagePool = new LeaveGuildMessagePool(this);
    private final Array<JoinGuildMessage> activeJoinMessages = new Array<>();
    private final Pool<JoinGuildMessage> joinMessagePool = new JoinGuildMessagePool(this);

    /**
     * Obtains from the pool, then records the instance in the active array; all five new* helpers
     * follow this pattern.
     */
    private ChatMessage newChatMessage() {
        ChatMessage message = chatMessagePool.obtain();
        activeChatMessages.add(message);
        return message;
    }

    private JoinGuildMessage newJoinMessage() {
        JoinGuildMessage message = joinMessagePool.obtain();
        activeJoinMessages.add(message);
        return message;
    }

    private LeaveGuildMessage newLeaveMessage() {
        LeaveGuildMessage message = leaveMessagePool.obtain();
        activeLeaveMessages.add(message);
        return message;
    }

    private ResourceAcceptorMessage newResourceMessage() {
        ResourceAcceptorMessage message = resourceMessagePool.obtain();
        activeResourceMessages.add(message);
        return message;
    }

    public SimpleMessage newSimpleMessage() {
        SimpleMessage message = simpleMessagePool.obtain();
        activeSimpleMessages.add(message);
        return message;
    }

    /**
     * Expects data[0] to be a JSONObject with a messages array. Each record must carry user_id,
     * room, time, _id, msg and user_data; otherwise get throws JSONException or a cast throws
     * ClassCastException. Example: three records yield three ChatMessages, each with a pooled
     * source chosen by msg.message_type.
     */
    public ArrayList<ChatMessage> parseChatMessages(Object... data) throws JSONException {
        JSONArray array = ((JSONObject) data[0]).getJSONArray("messages");
        chatMessages.clear();

        for (int i = 0; i < array.length(); i++) {
            JSONObject record = array.getJSONObject(i);
            ChatMessage chatMessage = newChatMessage();

            chatMessage.userId = (String) record.get("user_id");
            chatMessage.room = (String) record.get("room");
            // time must arrive as an Integer; org.json parses a value beyond int range as a Long,
            // and the cast then fails.
            chatMessage.time = (Integer) record.get("time");
            chatMessage.text = (String) record.get("_id");
            JSONObject msg = (JSONObject) record.get("msg");

            String messageType = (String) msg.get("message_type");
            // User fields come from the record's user_data object, while parseChatMessage reads a
            // user object instead.
            parseUserData(record, chatMessage);
            parseMessageBody(chatMessage, msg, messageType);

            chatMessages.add(chatMessage);
        }

        return chatMessages;
    }

    /**
     * Parses a single live message. data[0] must hold message_type, time, user and message. _id is
     * optional, and when it is absent or JSON null this method leaves text unset.
     */
    public ChatMessage parseChatMessage(Object... data) throws JSONException {
        JSONObject msg = (JSONObject) data[0];
        String messageType = (String) msg.get("message_type");
        ChatMessage chatMessage = newChatMessage();

        if(!msg.isNull("_id")) {
            chatMessage.text = (String) msg.get("_id");
        }
        chatMessage.time = (Integer) msg.get("time");
        parseUser(chatMessage, msg);

        JSONObject message = (JSONObject) msg.get("message");
        parseMessageBody(chatMessage, message, messageType);

        return chatMessage;
    }

    /**
     * Builds a resource request from a flat JSON object; the claimed and received counts are not
     * read here. A resource_amount that is not an Integer throws ClassCastException on the (int)
     * cast.
     */
    public ResourceAcceptorMessage parseResourceMessage(Object... args) throws JSONException {
        JSONObject json = (JSONObject) args[0];
        ResourceAcceptorMessage message = newResourceMessage();
        message.setMessageId((String) json.get("message_id"));
        message.setResourceName((String) json.get("resource_name"));
        message.setResourceAmount((int) json.get("resource_amount"));
        message.setAcceptorId((String) json.get("acceptor_id"));

        return message;
    }

    /**
     * args[0] must already be a JSONArray, not wrapped in an object as chat history is. Each
     * element fills id, name, amount, claimed and received; acceptor_id is not read.
     */
    public ArrayList<ResourceAcceptorMessage> parseResourceMessages(Object... args) throws JSONException {
        JSONArray jsonArray = (JSONArray) args[0];
        resourceMessages.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = (JSONObject) jsonArray.get(i);
            ResourceAcceptorMessage message = newResourceMessage();
            message.setMessageId((String) json.get("message_id"));
            message.setResourceName((String) json.get("resource_name"));
            message.setResourceAmount((int) json.get("resource_amount"));
            message.setResourceClaimed((int) json.get("resource_claimed"));
            message.setResourceReceived((int) json.get("resource_received"));
            resourceMessages.add(message);
        }

        return resourceMessages;
    }

    /**
     * Reads the same fields as one element of parseResourceMessages, plus acceptor_id; every key
     * is required.
     */
    public ResourceAcceptorMessage parseClaimedResourceMessage(Object... args) throws JSONException {
        JSONObject json = (JSONObject) args[0];

        ResourceAcceptorMessage message = newResourceMessage();
        message.setMessageId((String) json.get("message_id"));
        message.setAcceptorId((String) json.get("acceptor_id"));
        message.setResourceName((String) json.get("resource_name"));
        message.setResourceAmount((int) json.get("resource_amount"));
        message.setResourceClaimed((int) json.get("resource_claimed"));
        message.setResourceReceived((int) json.get("resource_received"));

        return message;
    }

    /**
     * Re-parses the string form of data[0] with libGDX JsonReader. Unlike the
     * EventProgress(JsonValue) constructor, this method requires time, event, event_id,
     * event_iteration, count and parts, and a missing one throws. The chest settings and
     * next_iteration_parts are optional.
     */
    public EventProgress parseEventProgress(Object... data) throws JSONException {
        JsonValue jsonData = new JsonReader().parse( data[0].toString());
        long time = jsonData.getLong("time");
        EventProgress progress = new EventProgress();
        progress.setTime(time);

        JsonValue event = jsonData.get("event");
        progress.setEventId(event.getString("event_id"));
        progress.setIteration(event.getInt("event_iteration"));
        progress.setCount(event.getInt("count"));
        if(event.has("chest_max_cycles")) {progress.setChestMaxCycles(event.getInt("chest_max_cycles"));}
        if(event.has("chest_receive_frequency")) {progress.setChestReceiveFrequency(event.getInt("chest_receive_frequency"));}

        HashMap<String, Integer> parts = new HashMap<>();
        // Iterating a JsonValue walks its children; each child's name becomes the key and its
        // value is read as an int. Example: {"a":2,"b":5} gives a→2 and b→5.
        for(JsonValue part: event.get("parts")){
            parts.put(part.name, part.asInt());
        }
        progress.setParts(parts);


        HashMap<String, Integer> nextIterationParts = new HashMap<>();
        // When the section is absent, the progress keeps its own initial empty map, and the local
        // map is dropped.
        if(event.has("next_iteration_parts")) {
            for (JsonValue part : event.get("next_iteration_parts")) {
                nextIterationParts.put(part.name, part.asInt());
            }
            progress.setNextIterationParts(nextIterationParts);
        }

        return progress;
    }

    /**
     * All field handling happens in the GuildInfo constructor; this only turns the org.json
     * payload into a JsonValue through its string form.
     */
    public GuildInfo parseGuildInfo(Object... data) throws JSONException {
        JsonValue jsonData = new JsonReader().parse( data[0].toString());
        GuildInfo guildInfo = new GuildInfo(jsonData);
        return guildInfo;
    }

    /**
     * Reads user_data from a history record; the first name is stored in avatar and the last name
     * in color. A missing user_name still throws JSONException, because only ClassCastException is
     * caught. A null or missing first_name or last_name becomes an empty string.
     */
    private void parseUserData(JSONObject msg, ChatMessage chatMessage) throws JSONException {
        JSONObject userData = msg.getJSONObject("user_data");
        try {
            chatMessage.name = (String) userData.get("user_name");
        } catch (ClassCastException e) {
            // user_name is not a string (e.g. JSON null)
            chatMessage.name = "unknown";
        }
        if (!userData.isNull("first_name")) {
            chatMessage.avatar = (String) userData.get("first_name");
        } else {
            chatMessage.avatar = "";
        }
        if (!userData.isNull("last_name")) {
            chatMessage.color = (String) userData.get("last_name");
        } else {
            chatMessage.color = "";
        }
    }

    /**
     * Serializes a resource request for sending, and message_type is always resource_acceptor.
     * org.json's put drops a key whose value is null, so a null guild id or name leaves that key
     * out. A JSONException is printed, and the object built so far is still returned.
     */
    public JSONObject toJsonResourceAcceptor(ResourceAcceptorMessage resource) {
        JSONObject json = new JSONObject();
        try {
            json.put("guild_id", resource.getGuildId());
            json.put("guild_name", resource.getGuildName());
            json.put("message_id", resource.getMessageId());
            // donor_id is written only when set.
            if(resource.getDonorId() != null) {
                json.put("donor_id", resource.getDonorId());
            }
            json.put("acceptor_id", resource.getAcceptorId());
            json.put("resource_name", resource.getResourceName());
            json.put("resource_amount", resource.getResourceAmount());
            json.put("message_type", "resource_acceptor");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Variant of parseUserData for live messages: it reads a user object, and room comes from
     * current_guild. user_name and first_name are required strings with no fallback; only
     * last_name may be null.
     */
    private void parseUser(ChatMessage chatMessage, JSONObject msg) throws JSONException {
        JSONObject user = (JSONObject) msg.get("user");
        chatMessage.userId = (String) user.get("user_id");
        chatMessage.room = (String) user.get("current_guild");
        chatMessage.name = (String) user.get("user_name");
        chatMessage.avatar = (String) user.get("first_name");
        if(!user.isNull("last_name")){
            chatMessage.color = (String) user.get("last_name");
        }else{
            chatMessage.color = "";
        }
    }

    /**
     * Chooses the source type from message_type. An unrecognized type creates no source and leaves
     * setSource uncalled.
     */
    private void parseMessageBody(ChatMessage chatMessage, JSONObject message, String messageType) throws JSONException {
        if (messageType.equals("resource_acceptor")) {
            ResourceAcceptorMessage acceptorMessage = newResourceMessage();

            parseResourceMessageBody(acceptorMessage, message);

            chatMessage.setSource(acceptorMessage);
        } else if (messageType.equals("simple_message")) {
            SimpleMessage simpleMessage = newSimpleMessage();

            parseSimpleMessageBody(simpleMessage, message);

            chatMessage.setSource(simpleMessage);
        } else if (messageType.equals("leave_guild")) {
            LeaveGuildMessage leaveGuildMessage = newLeaveMessage();

            parseLeaveMessageBody(leaveGuildMessage, message);

            chatMessage.setSource(leaveGuildMessage);
        } else if (messageType.equals("join_guild")) {
            JoinGuildMessage joinGuildMessage = newJoinMessage();
            parseJoinMessageBody(joinGuildMessage, message);

            chatMessage.setSource(joinGuildMessage);
        }
    }

    /**
     * This method and parseJoinMessageBody read nothing from the body; those messages take their
     * text from their own translated field.
     */
    private void parseLeaveMessageBody(LeaveGuildMessage leaveGuildMessage, JSONObject message) {

    }

    private void parseJoinMessageBody(JoinGuildMessage joinGuildMessage, JSONObject message) {

    }

    /**
     * All six keys are required. The counts must be Integer and is_claimed a Boolean, or the casts
     * throw ClassCastException.
     */
    private void parseResourceMessageBody(ResourceAcceptorMessage resourceAcceptorMessage, JSONObject message) throws JSONException {
        resourceAcceptorMessage.setAcceptorId((String) message.get("acceptor_id"));
        resourceAcceptorMessage.setResourceName((String) message.get("resource_name"));
        resourceAcceptorMessage.setResourceAmount((int) message.get("resource_amount"));
        resourceAcceptorMessage.setResourceClaimed((int) message.get("resource_claimed"));
        resourceAcceptorMessage.setResourceReceived((int) message.get("resource_received"));
        resourceAcceptorMessage.setClaimed((boolean) message.get("is_claimed"));

        // request_after is optional: when it is absent or JSON null, requestAfter is left
        // unchanged.
        if (!message.isNull("request_after")){
            resourceAcceptorMessage.setRequestAfter((int)message.get("request_after"));
        }
    }

    private void parseSimpleMessageBody(SimpleMessage simpleMessage, JSONObject message) throws JSONException {
        simpleMessage.setMessage((String) message.get("message"));
    }

    /**
     * Smaller payload carrying only the identifying fields of the request; as in
     * toJsonResourceAcceptor, a null value leaves its key out.
     */
    public JSONObject toJsonResourceSummary(ResourceAcceptorMessage resource) {
        JSONObject json = new JSONObject();
        try {
            json.put("message_id", resource.getMessageId());
            json.put("acceptor_id", resource.getAcceptorId());
            json.put("resource_name", resource.getResourceName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Builds {item_id, count}; a JSONException is printed, and the object built so far is still
     * returned.
     */
    public JSONObject toJsonItem(String itemId, int count) {
        JSONObject json = new JSONObject();
        try {
            json.put("item_id", itemId);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Tags the text with message_type simple_message, the same tag parseMessageBody recognizes for
     * inbound messages.
     */
    public JSONObject toJsonSimpleMessage(SimpleMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message.getMessage());
            json.put("message_type", "simple_message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
