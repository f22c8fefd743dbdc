/*
 * Fetches a list of contributors with a GET and no body, turning each element of the reply's "msg"
 * array into a UserProfile.
 */
package app.guild.api;

import app.model.social.UserProfile;
import com.badlogic.gdx.utils.JsonValue;
import java.util.ArrayList;

public class TopContributorsRequest extends BaseRequest {

    /**
     * Reused: each parse clears and refills this list, in the server's order, and returns the same
     * instance.
     */
    private final ArrayList<UserProfile> contributors = new ArrayList<>();

    public TopContributorsRequest() {
        httpMethod = HttpMethod.GET;
    }

    @Override
    public Object parseResponse(JsonValue response) {

        JsonValue jsonArray = response.get("msg");
        contributors.clear();
        for (JsonValue jsonObj = jsonArray.child; jsonObj != null; jsonObj = jsonObj.next()) {
            UserProfile user = new UserProfile(jsonObj);
            contributors.add(user);
        }
        return contributors;
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/guilds/event/topcontributors";
    }

    @Override
    public okhttp3.RequestBody getBody() {
        return null;
    }
}
