package app.guild.api;

import com.badlogic.gdx.utils.v;

import f.K;

public class UnreadMessagesRequest extends BaseRequest {
    private String url;

    public UnreadMessagesRequest() {
        httpMethod = HttpMethod.GET;
    }

    public void setUserId(String userId) {
        this.url = "http://main-server.example:3001/api/users/" + userId + "/messages/unread";
    }

    @Override
    public Object parseResponse(v json) {
        v msg = json.a("msg");
        return msg.f("unread");
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public K getBody() {
        return null;
    }
}
