/*
 * Fetches a list of guild summaries with a GET and no body, and turns the reply's "guilds" array
 * into GuildSummary objects in order.
 */
package app.guild.api;

import app.model.social.GuildSummary;
import com.badlogic.gdx.utils.JsonValue;
import java.util.ArrayList;

public class GuildListRequest2 extends BaseRequest {

    /**
     * Cleared and refilled on each parse, and the same list is returned every time.
     */
    private final ArrayList<GuildSummary> guilds = new ArrayList<>();
    private String suffix = "";
    private String userId;

    public GuildListRequest2() {
        httpMethod = HttpMethod.GET;
    }

    public void setUserId(String id) {
        userId = id;
    }

    @Override
    public Object parseResponse(JsonValue response) {

        guilds.clear();
        JsonValue jsonArray = response.get("guilds");
        for (JsonValue jsonObj = jsonArray.child; jsonObj != null; jsonObj = jsonObj.next) {
            GuildSummary guild = new GuildSummary(jsonObj);
            guilds.add(guild);
        }

        return guilds;
    }

    @Override
    public okhttp3.RequestBody getBody() {
        return null;
    }

    @Override
    public String getUrl() {
        // suffix stays empty, so the URL is exactly the string given to setUserId.
        return userId + suffix;
    }

    @Override
    public Object parseError(JsonValue response) {
        return null;
    }
}
