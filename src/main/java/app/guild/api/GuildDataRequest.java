/*
 * Shared GET parser for replies whose "data" object holds a user profile and, optionally, a guild.
 * It returns [UserProfile, GuildDetails or null], and subclasses supply the URL and body.
 */
package app.guild.api;

import app.model.social.GuildDetails;
import app.model.social.UserProfile;
import com.badlogic.gdx.utils.JsonValue;

public abstract class GuildDataRequest extends BaseRequest {

    public GuildDataRequest() {
        httpMethod = HttpMethod.GET;
    }

    @Override
    public Object parseResponse(JsonValue response) {

        JsonValue jsonObj = response.get("data").get("user_data");
        UserProfile user = new UserProfile(jsonObj);

        GuildDetails guild = null;
        JsonValue jsonObj2 = response.get("data").get("guild_data");
        // getChild returns the first child of guild_data, so a missing, null or empty guild_data
        // object leaves the guild null.
        if (response.get("data").getChild("guild_data") != null) {
            guild = new GuildDetails(jsonObj2);
        }

        Object[] args = new Object[2];
        args[0] = user;
        args[1] = guild;
        return args;
    }

}
