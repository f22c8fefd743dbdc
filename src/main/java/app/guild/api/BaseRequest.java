package app.guild.api;

import com.badlogic.gdx.utils.v;

import f.K;

public abstract class BaseRequest {

    public HttpMethod httpMethod;

    public BaseRequest() {
    }

    public BaseRequest(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public abstract String getUrl();

    public abstract K getBody();

    public Object parseError(v json) {
        ServerMessage error = new ServerMessage();
        if (json.i("msg")) {
            v msg = json.a("msg");
            if (msg.i("text")) {
                error.setText(msg.h("text"));
            }
            if (msg.i("code")) {
                error.setCode(msg.f("code"));
            }
        }
        return error;
    }

    public abstract Object parseResponse(v json);
}
