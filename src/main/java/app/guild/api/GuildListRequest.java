/*
 * Fetches the guild list and turns each element of the guilds array into a GuildSummary.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

import app.model.social.GuildSummary;
import okhttp3.RequestBody;

public class GuildListRequest extends BaseRequest {

    /**
     * One list per request, cleared at the start of each parse and returned itself, so callers
     * hold a list that the next parse rewrites.
     */
    private final ArrayList<GuildSummary> guilds = new ArrayList<>();

    public GuildListRequest() {
        httpMethod = HttpMethod.GET;
    }

    @Override
    public Object parseError(JsonValue json) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue json) {
        guilds.clear();
        JsonValue listData = json.get("guilds");
        JsonValue row = listData.child;
        while (row != null) {
            GuildSummary data = new GuildSummary(row);
            guilds.add(data);
            row = row.next;
        }

        return guilds;
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/guilds/get";
    }

    @Override
    public RequestBody getBody() {
        return null;
    }
}
