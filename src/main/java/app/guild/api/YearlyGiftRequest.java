/*
 * Posts a gift id and user id to the yearly-gift endpoint and returns the reply's received field
 * as a string.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import app.network.RequestPools;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

public class YearlyGiftRequest extends BaseRequest {
    private String body;

    public YearlyGiftRequest() {
        httpMethod = HttpMethod.POST;
    }

    /**
     * Must run before getBody, which wraps the stored text; the arguments come giftId first, while
     * the body lists user_id first.
     */
    public void setGiftData(String giftId, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("gift_id", giftId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body = jsonObject.toString();
    }

    @Override
    public Object parseError(JsonValue json) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue json) {
        return json.getString("received");
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/gifts/yearly";
    }

    @Override
    public RequestBody getBody() {
        return RequestBody.create(RequestPools.jsonMediaType, body);
    }
}
