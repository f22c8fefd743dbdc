/*
 * Loads a user's game profile and, when present, their guild details, returning both as a
 * two-element array; the HTTP method is chosen by the caller and the body is always {"update":
 * false}.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import app.model.social.GuildDetails;
import app.model.social.UserGameProfile;
import app.network.RequestPools;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends BaseRequest {
    private String userId;

    public UserInfoRequest(HttpMethod httpMethod) {
        super(httpMethod);
    }

    /**
     * A fresh body is built on each getBody call; ApplyUpdateRequest sends the same key as true
     * along with the player's state.
     */
    private RequestBody noUpdateBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("update", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(RequestPools.jsonMediaType, jsonObject.toString());
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Object parseError(JsonValue json) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue json) {
        JsonValue userGameProfileJson = json.get("data").get("user_data");
        UserGameProfile userGameProfile = new UserGameProfile(userGameProfileJson);

        JsonValue guildProfileJson = json.get("data").get("guild_data");

        // guild_data is optional: when it is absent the second array slot stays null, while data
        // and user_data are read as required.
        GuildDetails guildDetails = null;
        if (json.get("data").getChild("guild_data") != null) {
            guildDetails = new GuildDetails(guildProfileJson);
        }

        return new Object[] {userGameProfile, guildDetails};
    }

    @Override
    public String getUrl() {
        // setUserId must run first; an unset id is appended as the text null.
        return "http://main-server.example:3001/api/users/" + userId;
    }

    @Override
    public RequestBody getBody() {
        return noUpdateBody();
    }
}
