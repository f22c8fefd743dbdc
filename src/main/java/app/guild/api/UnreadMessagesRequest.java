/*
 * GET for one user's unread message count, read as an int from the reply's msg.unread.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import okhttp3.RequestBody;

public class UnreadMessagesRequest extends BaseRequest {
    private String url;

    public UnreadMessagesRequest() {
        httpMethod = HttpMethod.GET;
    }

    /**
     * The whole URL is built here, so getUrl returns null until this has been called.
     */
    public void setUserId(String userId) {
        this.url = "http://main-server.example:3001/api/users/" + userId + "/messages/unread";
    }

    @Override
    public Object parseResponse(JsonValue json) {
        JsonValue msg = json.get("msg");
        return msg.getInt("unread");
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
