/*
 * Fetches one guild by id and returns a three-element array: the member profiles, the guild
 * details and the join_request_to_this_guild flag.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

import app.model.social.GuildDetails;
import app.model.social.UserProfile;
import okhttp3.RequestBody;

public class GuildDetailsRequest extends BaseRequest {
    /**
     * Reused by every parse: it is cleared first and the returned array holds this same list, so a
     * later parse on this instance changes lists already handed out.
     */
    private final ArrayList<UserProfile> m_guildMembers = new ArrayList<>();
    private String guildId;

    public GuildDetailsRequest() {
        httpMethod = HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        // setGuildId must be called first; an unset id is concatenated as the text null.
        return "http://main-server.example:3001/api/guilds/details/?guild_id=" + guildId;
    }

    /**
     * Returning null means a nok reply reaches onError with null.
     */
    @Override
    public Object parseError(JsonValue json) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue json) {
        Object[] args = new Object[3];
        JsonValue listData = json.get("guild_data");
        GuildDetails guildDetails = new GuildDetails(listData);
        this.m_guildMembers.clear();
        // Walks the members array through libGDX's child and next links, one UserProfile per
        // element; an empty array adds none.
        JsonValue row = listData.get("members").child;
        while (row != null) {
            UserProfile userProfile = new UserProfile(row);
            this.m_guildMembers.add(userProfile);
            row = row.next();
        }
        args[0] = m_guildMembers;
        args[1] = guildDetails;
        // The flag is read from the root's first child, not from the root object.
        args[2] = json.child.getBoolean("join_request_to_this_guild");
        return args;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }


    @Override
    public RequestBody getBody() {
        return null;
    }
}
