/*
 * GET for one user's unread news count, taken as an int from success.numberOfUnreadNews in the
 * reply.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import okhttp3.RequestBody;

public class UnreadNewsRequest extends BaseRequest {

    private String url;
    private final String baseUrl = "http://main-server.example:8090/api/v1/news/unread/";

    public UnreadNewsRequest() {
        httpMethod = HttpMethod.GET;
    }

    /**
     * The user id is appended to the fixed base path, and getUrl stays null until this runs.
     */
    public void setUserId(String userId) {
        this.url = baseUrl + userId;
    }

    @Override
    public Object parseResponse(JsonValue json) {
        JsonValue msg = json.get("success");
        return msg.getInt("numberOfUnreadNews");
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestBody getBody() {
        return null;
    }
}
