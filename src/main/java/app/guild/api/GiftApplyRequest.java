package app.guild.api;

import com.badlogic.gdx.utils.v;

import app.network.RequestPools;
import f.K;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftApplyRequest extends BaseRequest {
    private String body;

    public GiftApplyRequest() {
        httpMethod = HttpMethod.POST;
    }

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
    public Object parseResponse(v json) {
        v data = json.a("data");
        return data.h("gift_id");
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/gifts/apply";
    }

    @Override
    public K getBody() {
        return K.a(RequestPools.jsonMediaType, body);
    }
}
