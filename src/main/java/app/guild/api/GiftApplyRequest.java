/*
 * Posts a gift hash and returns the gift_id string found under the reply's data object.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import app.network.RequestPools;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftApplyRequest extends BaseRequest {
    private String body;

    public GiftApplyRequest() {
        httpMethod = HttpMethod.POST;
    }

    /**
     * Must run before getBody; the body is the one-field object with key hash rendered to text.
     */
    public void setHash(String hash) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body = jsonObject.toString();
    }

    @Override
    public Object parseResponse(JsonValue json) {
        // A reply without data makes get return null and the next call throw, which ResponseTask
        // turns into an error post.
        JsonValue data = json.get("data");
        return data.getString("gift_id");
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/gifts/apply";
    }

    @Override
    public RequestBody getBody() {
        return RequestBody.create(RequestPools.jsonMediaType, body);
    }
}
