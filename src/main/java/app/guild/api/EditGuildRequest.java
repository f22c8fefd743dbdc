/*
 * Edits an existing guild with a PATCH whose JSON body carries guild_id plus the five fields used
 * at creation, and returns the updated "guild" object as GuildDetails.
 */
package app.guild.api;

import app.network.RequestPools;
import app.model.social.GuildDetails;
import com.badlogic.gdx.utils.JsonValue;
import org.json.JSONException;
import org.json.JSONObject;

public class EditGuildRequest extends BaseRequest {

    private String body;

    public EditGuildRequest() {
        httpMethod = HttpMethod.PATCH;
    }

    /**
     * Wraps whatever body the last buildBody or set call produced, so one of them must have run
     * first.
     */
    @Override
    public okhttp3.RequestBody getBody() {
        return okhttp3.RequestBody.create(RequestPools.jsonMediaType,body);
    }

    /**
     * All six keys are written on every call, except that a null argument drops its key, because
     * JSONObject.put with null removes the key. A failed put is only printed.
     */
    public void buildBody(String guildId, String guildName, String description, String guildType, String guildBadge, String guildLocation){

        JSONObject json = new JSONObject();

        try {
            json.put("guild_id", guildId);
            json.put("guild_name", guildName);
            json.put("description", description);
            json.put("type", guildType);
            json.put("badge", guildBadge);
            json.put("location", guildLocation);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        body = json.toString();
    }

    /**
     * Reports no error details: any error reply parses to null.
     */
    @Override
    public Object parseError(JsonValue response) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue response) {
        JsonValue jsonObject = response.get("guild");
        return new GuildDetails(jsonObject);
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/guilds/edit";
    }

    /** Same as buildBody, under the name the guild edit form uses. */
    public void set(String guildId, String guildName, String description, String guildType, String guildBadge, String guildLocation) {
        buildBody(guildId, guildName, description, guildType, guildBadge, guildLocation);
    }
}
