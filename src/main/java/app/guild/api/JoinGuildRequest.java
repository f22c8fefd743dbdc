/*
 * Asks to join a guild by POSTing guild_id as a form field. It returns the guild's details from
 * the reply on success and the numeric status_code on error.
 */
package app.guild.api;

import app.model.social.GuildDetails;
import com.badlogic.gdx.utils.JsonValue;

public class JoinGuildRequest extends BaseRequest {

    private String guildId;

    public JoinGuildRequest() {
        httpMethod = HttpMethod.POST;
    }

    @Override
    public Object parseError(JsonValue response) {
        return response.getInt("status_code");
    }

    @Override
    public Object parseResponse(JsonValue response) {
        JsonValue jsonObject = response.get("guild");
        return new GuildDetails(jsonObject);
    }

    public void setGuildId(String id) {
        guildId = id;
    }

    /**
     * setGuildId must run first, because FormBody.Builder.add rejects a null value, and the body
     * is rebuilt on each call.
     */
    @Override
    public okhttp3.RequestBody getBody() {
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add("guild_id", guildId);

        return builder.build();
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/guilds/join";
    }
}
