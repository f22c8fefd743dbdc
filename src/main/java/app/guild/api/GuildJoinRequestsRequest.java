/*
 * Lists pending guild join requests with a GET and no body, turning each element of the reply's
 * "info" array into a GuildJoinRequestInfo.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Array;

public class GuildJoinRequestsRequest extends BaseRequest {

    /**
     * Reused across parses: parseResponse clears it and returns this same instance, so a later
     * parse changes a list that an earlier caller may still hold.
     */
    private final Array<GuildJoinRequestInfo> requests = new Array<>();

    public GuildJoinRequestsRequest() {
        httpMethod = HttpMethod.GET;
    }

    @Override
    public Object parseError(JsonValue response) {
        // On error the caller gets the plain "error" string, not a ServerMessage.
        return response.getString("error");
    }

    @Override
    public Object parseResponse(JsonValue response) {
        requests.clear();
        JsonValue msgs = response.get("info");
        for (JsonValue joinRequestData = msgs.child; joinRequestData != null; joinRequestData = joinRequestData.next()) {
            GuildJoinRequestInfo guildJoinRequest = new GuildJoinRequestInfo();
            guildJoinRequest.setGuildId(joinRequestData.getString("guild_id"));
            guildJoinRequest.setUserId(joinRequestData.getString("user_id"));
            guildJoinRequest.setUserName(joinRequestData.getString("user_name"));

            // A cheat key that holds JSON null is skipped, which leaves the flag false, the same
            // as when the key is absent.
            if (joinRequestData.has("cheat")) {
                if (!joinRequestData.get("cheat").isNull()) {
                    guildJoinRequest.setCheat(joinRequestData.getBoolean("cheat"));
                }
            }
            if (joinRequestData.has("cheat_count")) {
                guildJoinRequest.setCheatCount(joinRequestData.getInt("cheat_count"));
            }
            requests.add(guildJoinRequest);
        }

        return requests;
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/guilds/guildjoinrequests";
    }

    @Override
    public okhttp3.RequestBody getBody() {
        return null;
    }
}
