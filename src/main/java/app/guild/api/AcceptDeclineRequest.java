/*
 * Sends a guild join decision as a JSON PUT. buildBody turns the guild id, user id and decision
 * into a string, and getBody later wraps that string. parseResponse returns the reply's "info"
 * text, and parseError turns the reply's "msg" object into a ServerMessage. buildBody has to run
 * before getBody, because getBody only wraps what buildBody stored.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestPools;

public class AcceptDeclineRequest extends BaseRequest {

    private String requestBody;

    public AcceptDeclineRequest() {
        httpMethod = HttpMethod.PUT;
    }

    @Override
    public Object parseError(JsonValue response) {

        JsonValue msg = response.get("msg");
        String text = msg.getString("text");
        int code = msg.getInt("code");

        ServerMessage error = new ServerMessage();
        error.setCode(code);
        error.setText(text);

        return error;
    }

    @Override
    public Object parseResponse(JsonValue response) {
        return response.getString("info");
    }

    @Override
    public okhttp3.RequestBody getBody() {
        return okhttp3.RequestBody.create(RequestPools.jsonMediaType, requestBody);
    }

    /**
     * If a put fails, the exception is only printed, and the body keeps the keys that were added
     * before it.
     */
    public void buildBody(String userId, String guildId, String decision) {

        JSONObject json = new JSONObject();

        try {
            json.put("guild_id", guildId);
            json.put("user_id", userId);
            json.put("decision", decision);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        requestBody = json.toString();
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/guilds/acceptordecline";
    }
}
