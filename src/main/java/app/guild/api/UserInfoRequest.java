package app.guild.api;

import com.badlogic.gdx.utils.v;

import app.model.social.GuildDetails;
import app.model.social.UserGameProfile;
import app.network.RequestPools;
import f.K;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends BaseRequest {
    private String userId;

    public UserInfoRequest(HttpMethod httpMethod) {
        super(httpMethod);
    }

    private K noUpdateBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("update", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return K.a(RequestPools.jsonMediaType, jsonObject.toString());
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Object parseError(v json) {
        return null;
    }

    @Override
    public Object parseResponse(v json) {
        v userGameProfileJson = json.a("data").a("user_data");
        UserGameProfile userGameProfile = new UserGameProfile(userGameProfileJson);

        v guildProfileJson = json.a("data").a("guild_data");

        GuildDetails guildDetails = null;
        if (json.a("data").c("guild_data") != null) {
            guildDetails = new GuildDetails(guildProfileJson);
        }

        return new Object[] {userGameProfile, guildDetails};
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/users/" + userId;
    }

    @Override
    public K getBody() {
        return noUpdateBody();
    }
}
