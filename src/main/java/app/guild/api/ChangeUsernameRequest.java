/*
 * Asks for a username change with a PATCH whose JSON body carries user_new_name, and unpacks the
 * reply's "msg" object into a two-slot array.
 */
package app.guild.api;

import app.network.RequestPools;
import com.badlogic.gdx.utils.JsonValue;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUsernameRequest extends BaseRequest {

    private String requestBody;

    public ChangeUsernameRequest() {
        httpMethod = HttpMethod.PATCH;
    }

    /**
     * Has to be called before getBody, which wraps the stored string.
     */
    public void setNewName(String newName) {
        JSONObject json = new JSONObject();

        try {
            json.put("user_new_name", newName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        requestBody = json.toString();
    }

    /**
     * Slot 0 is msg.name as a String and slot 1 is msg.count boxed as an Integer, so
     * {"msg":{"name":"Nova","count":2}} gives ["Nova", 2].
     */
    @Override
    public Object parseResponse(JsonValue response) {

        Object[] data = new Object[2];

        JsonValue msg = response.get("msg");
        String newName = msg.getString("name");
        data[0] = newName;
        Number count = msg.getInt("count");
        data[1] = count;

        return data;
    }

    @Override
    public okhttp3.RequestBody getBody() {
        return okhttp3.RequestBody.create(RequestPools.jsonMediaType, requestBody);
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/users/changeusername";
    }
}
