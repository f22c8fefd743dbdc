/*
 * Applies a moderation action to a guild by putting the guild id and the action into the URL path,
 * with an empty JSON body and the HTTP method chosen by the caller; success and error replies both
 * parse to null.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import app.network.RequestPools;
import okhttp3.RequestBody;

public class GuildModerateRequest extends BaseRequest {
    private String guildId;
    private String action;

    public GuildModerateRequest(HttpMethod httpMethod) {
        super(httpMethod);
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getUrl() {
        // Example: id g1 and action ban give a path ending in /moderate/g1/ban; both setters must
        // run first or the path holds null.
        return "http://main-server.example:3001/api/guilds/moderate/" + guildId + "/" + action;
    }

    @Override
    public RequestBody getBody() {
        return RequestBody.create(RequestPools.jsonMediaType, "");
    }

    @Override
    public Object parseError(JsonValue json) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue json) {
        return null;
    }
}
