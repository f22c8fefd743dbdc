/*
 * Snapshot of guild status parsed from a libGDX JsonValue: online and maximum counts, level and
 * experience. When a guild object is present, it also holds the badge, description, owner, cheat
 * flag and the moderator and member string lists. The constructor is the only writer of the
 * private counters that the getters expose. inGuild records whether the guild object was present.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Pool;

public class GuildInfo implements Pool.Poolable {
    private int onlineCount;
    private int level;
    private int maxCount;
    private int maxExp;
    private int exp;

    public boolean cheat;

    public String badge;
    public String description;
    public String owner;
    public boolean inGuild;

    /**
     * These arrays start with capacity one and grow as entries are added. The getters return these
     * live arrays, not copies.
     */
    protected Array<String> moderators = new Array<>(1);
    protected Array<String> members = new Array<>(1);

    /**
     * Top-level counters are read first, each only if present, and a missing key leaves zero.
     * Example: root {level:3, guild:{level:5}} ends with level 5, because the guild block is read
     * second.
     */
    public GuildInfo(JsonValue root) {
        if(root.has("online_count")) {
            onlineCount = root.getInt("online_count");
        }
        if(root.has("max_count")) {
            maxCount = root.getInt("max_count");
        }
        if(root.has("level")) {
            level = root.getInt("level");
        }
        if(root.has("exp")) {
            exp = root.getInt("exp");
        }
        if(root.has("max_exp")) {
            maxExp = root.getInt("max_exp");
        }

        // values inside the "guild" object override the top-level ones
        if(root.has("guild")){
            if(root.get("guild").has("level")) {
                level = root.get("guild").getInt("level");
            }
            if(root.get("guild").has("exp")) {
                exp = root.get("guild").getInt("exp");
            }
            if(root.get("guild").has("max_exp")) {
                maxExp = root.get("guild").getInt("max_exp");
            }
            // Unlike the counters, cheat, badge, description and owner are read without a has
            // check. The guild object must carry all four, or libGDX throws for the missing name.
            cheat = root.get("guild").getBoolean("cheat");

            badge = root.get("guild").getString("badge");
            description = root.get("guild").getString("description");
            owner = root.get("guild").getString("owner");

            // Each array element is read as a string and appended in payload order; an absent
            // array leaves its list empty.
            if(root.get("guild").has("moderators")){
                for (JsonValue moderator : root.get("guild").get("moderators")) {
                    moderators.add(moderator.asString());
                }
            }
            if(root.get("guild").has("members")){
                for (JsonValue member : root.get("guild").get("members")) {
                    members.add(member.asString());
                }
            }

            inGuild = true;
        } else {
            inGuild = false;
        }
    }

    public int getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxExp() {
        return maxExp;
    }

    public Array<String> getMembers() {
        return members;
    }

    public Array<String> getModerators() {
        return moderators;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    @Override
    public void reset() {

    }
}
