/*
 * Reports an asteroid visit with a JSON POST body that holds asteroid_id, and returns the server's
 * placement as a two-slot Integer array.
 */
package app.guild.api;

import app.network.RequestPools;
import com.badlogic.gdx.utils.JsonValue;
import org.json.JSONException;
import org.json.JSONObject;

public class AsteroidVisitRequest  extends BaseRequest {

    private String requestBody;

    public AsteroidVisitRequest() {
        httpMethod = HttpMethod.POST;
    }

    /**
     * Must run before getBody, which only wraps the string stored here.
     */
    public void setAsteroidId(String asteroidId) {
        JSONObject json = new JSONObject();

        try {
            json.put("asteroid_id", asteroidId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        requestBody = json.toString();
    }

    /**
     * Slot 0 is "place". Slot 1 is "first_visit_count" only when that key is present, so
     * {"place":3} yields [3, null] and callers must null-check slot 1.
     */
    @Override
    public Object parseResponse(JsonValue response) {

        Integer[] arglist = new Integer[2];
        Integer firstVisitCount = null;

        Integer place = response.getInt("place");
        arglist[0] = place;

        if (response.has("first_visit_count")) {
            firstVisitCount = response.getInt("first_visit_count");
            arglist[1] = firstVisitCount;
        }

        return arglist;
    }

    @Override
    public okhttp3.RequestBody getBody() {
        return okhttp3.RequestBody.create(RequestPools.jsonMediaType, requestBody);
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/asteroid/visit";
    }
}
