/*
 * Base contract for the request classes: a subclass supplies the HTTP method, URL, request body
 * and a parser for successful replies.
 */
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

    /**
     * Reads msg.text and msg.code only when present, so a reply without msg yields an empty
     * ServerMessage instead of an exception; several subclasses replace this with a parser that
     * returns null.
     */
    public Object parseError(JsonValue json) {
        ServerMessage error = new ServerMessage();
        if (json.has("msg")) {
            JsonValue msg = json.get("msg");
            if (msg.has("text")) {
                error.setText(msg.getString("text"));
            }
            if (msg.has("code")) {
                error.setCode(msg.getInt("code"));
            }
        }
        return error;
    }

    public abstract Object parseResponse(JsonValue json);
}
