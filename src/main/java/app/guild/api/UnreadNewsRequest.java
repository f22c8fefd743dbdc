package app.guild.api;

import com.badlogic.gdx.utils.v;

import f.K;

public class UnreadNewsRequest extends BaseRequest {

    private String url;
    private final String baseUrl = "http://main-server.example:8090/api/v1/news/unread/";

    public UnreadNewsRequest() {
        httpMethod = HttpMethod.GET;
    }

    public void setUserId(String userId) {
        this.url = baseUrl + userId;
    }

    @Override
    public Object parseResponse(v json) {
        v msg = json.a("success");
        return msg.f("numberOfUnreadNews");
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
