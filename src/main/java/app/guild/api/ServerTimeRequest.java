package app.guild.api;

import com.badlogic.gdx.utils.v;

import f.K;

public class ServerTimeRequest extends BaseRequest {
    public ServerTimeRequest() {
        httpMethod = HttpMethod.GET;
    }

    @Override
    public Object parseError(v json) {
        return null;
    }

    @Override
    public Object parseResponse(v json) {
        return json.h("time");
    }

    @Override
    public String getUrl() {
        return "http://service-host.example:3001/api/time";
    }

    @Override
    public K getBody() {
        return null;
    }
}
