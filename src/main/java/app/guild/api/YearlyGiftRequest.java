package app.guild.api;

import com.badlogic.gdx.utils.v;

import app.network.RequestPools;
import f.K;
import org.json.JSONException;
import org.json.JSONObject;

public class YearlyGiftRequest extends BaseRequest {
    private String body;

    public YearlyGiftRequest() {
        httpMethod = HttpMethod.POST;
    }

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
    public Object parseError(v json) {
        return null;
    }

    @Override
    public Object parseResponse(v json) {
        return json.h("received");
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/gifts/yearly";
    }

    @Override
    public K getBody() {
        return K.a(RequestPools.jsonMediaType, body);
    }
}
