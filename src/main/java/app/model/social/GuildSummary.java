/*
 * Reads a guild's basic listing fields from server JSON. The id, name, members_count and badge
 * keys must be present for the libGDX getters, and level stays 0 when absent.
 */
package app.model.social;

import com.badlogic.gdx.utils.JsonValue;
import lombok.Getter;
import lombok.Setter;

@Getter
public class GuildSummary {

    protected String id;

    protected String name;

    @Setter
    protected int membersCount;

    protected String badge;

    @Setter
    protected int level;

    public GuildSummary(JsonValue jsonData) {
        id = jsonData.getString("id");
        name = jsonData.getString("name");
        membersCount = jsonData.getInt("members_count");
        badge=jsonData.getString("badge");
        if(jsonData.has("level")) {
            level = jsonData.getInt("level");
        }
    }
}
