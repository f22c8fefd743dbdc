/*
 * Requests leaving a guild with a POST whose form body holds only an empty guild_name field. It
 * returns the reply's guild_id string, and errors parse to null.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

public class LeaveGuildRequest extends BaseRequest {

    public LeaveGuildRequest() {
        httpMethod = HttpMethod.POST;
    }

    @Override
    public Object parseError(JsonValue response) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue response) {

        return response.getString("guild_id");
    }

    @Override
    public okhttp3.RequestBody getBody() {
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add("guild_name", "");

        return builder.build();
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/guilds/leave";
    }
}
