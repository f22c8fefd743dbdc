/*
 * GET that returns the server's time field as a string; it sends no body and errors parse to null.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import okhttp3.RequestBody;

public class ServerTimeRequest extends BaseRequest {
    public ServerTimeRequest() {
        httpMethod = HttpMethod.GET;
    }

    @Override
    public Object parseError(JsonValue json) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue json) {
        // getString throws if time is absent, which ResponseTask routes to the error path.
        return json.getString("time");
    }

    @Override
    public String getUrl() {
        return "http://service-host.example:3001/api/time";
    }

    @Override
    public RequestBody getBody() {
        return null;
    }
}
