package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import okhttp3.RequestBody;

public abstract class BaseRequest {

    public HttpMethod httpMethod;

    public BaseRequest() {
    }

    public BaseRequest(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public abstract String getUrl();

    public abstract RequestBody getBody();

    public Object parseError(JsonValue json) {
        ServerMessage error = new ServerMessage();
        if (json.i("msg")) {
            JsonValue msg = json.a("msg");
            if (msg.i("text")) {
                error.setText(msg.h("text"));
            }
            if (msg.i("code")) {
                error.setCode(msg.f("code"));
            }
        }
        return error;
    }

    public abstract Object parseResponse(JsonValue json);
}
