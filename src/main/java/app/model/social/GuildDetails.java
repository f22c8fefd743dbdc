/*
 * Builds a guild's full details from one server JSON object, on top of the summary fields the
 * superclass reads. Description, location, type and owner_id are read with libGDX getters that
 * throw when a key is missing. Experience, maximum experience, moderators and show_dialog are read
 * only when present, and otherwise stay 0, an empty list or null. Lombok generates getters for
 * every field and setters only for the marked ones.
 */
package app.model.social;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import lombok.Getter;
import lombok.Setter;

@Getter
public class GuildDetails extends GuildSummary {

    protected String ownerId;

    private String showDialog;

    protected String description;

    @Setter
    protected int exp;

    @Setter
    protected int maxExp;

    @Setter
    protected Array<String> moderators = new Array<>(1);

    protected String type;
    protected String location;

    public GuildDetails(JsonValue jsonData) {
        super(jsonData);
        description = jsonData.getString("description");
        location=jsonData.getString("location");
        type = jsonData.getString("type");
        ownerId = jsonData.getString("owner_id");
        if(jsonData.has("exp")) {
            exp = jsonData.getInt("exp");
        }
        if(jsonData.has("max_exp")) {
            maxExp = jsonData.getInt("max_exp");
        }

        if(jsonData.has("moderators")) {
            JsonValue moderatorsData = jsonData.get("moderators");

            // addAll appends to the list, which starts empty, so ["a","b"] yields two moderator
            // ids.
            moderators.addAll(moderatorsData.asStringArray());
        }
        if(jsonData.has("show_dialog")){
            showDialog = jsonData.getString("show_dialog");
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getMembersCount() {
        return membersCount;
    }

    @Override
    public String getName() {
        return name;
    }

}
