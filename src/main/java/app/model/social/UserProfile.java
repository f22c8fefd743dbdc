package app.model.social;

import com.badlogic.gdx.utils.JsonValue;

public class UserProfile {
    private String id;
    private String name;
    private String guildId;
    private int donated;
    private int userNameChanged;
    private boolean cheat;
    private int cheatCount;
    private String[] cheaterUsers;
    private int asteroidVisitCount;
    private long donationsTotal;
    private int cooldown;

    private UserProfile() {

    }


    public int getCheatCount() {
        return cheatCount;
    }

    public String[] getCheaterUsers() {
        return cheaterUsers;
    }

    public int getAsteroidVisitCount() {
        return asteroidVisitCount;
    }

    public long getDonationsTotal() {
        return donationsTotal;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUserNameChanged(){
        return userNameChanged;
    }

    public boolean isCheat() {
        return cheat;
    }

    /**
     * Every key is optional. A missing key leaves its field at 0, false or null.
     */
    public UserProfile(JsonValue response){
        if(response.has("id")) {
            this.id = response.get("id").asString();
        }
        if(response.has("name")) {
            this.name = response.get("name").asString();
        }
        if(response.has("guild_id")) {
            this.guildId = response.get("guild_id").asString();
        }
        if(response.has("donated")) {
            this.donated = response.get("donated").asInt();
        }
        if(response.has("user_name_changed")){
            this.userNameChanged=response.get("user_name_changed").asInt();
        }
        if(response.has("cheat")) {
            this.cheat = response.getBoolean("cheat");
        }
        if(response.has("cheat_count")) {
            this.cheatCount = response.getInt("cheat_count");
        }
        // Stays null, not an empty array, when "cheater_users" is absent.
        if(response.has("cheater_users")) {
            this.cheaterUsers = response.get("cheater_users").asStringArray();
        }
        // Seconds the player still waits before claiming a guild event chest (after joining); 0 when absent.
        if (response.has("cooldown")) {
            this.cooldown = response.getInt("cooldown");
        }
        if (response.has("asteroid_visit_count")) {
            this.asteroidVisitCount = response.getInt("asteroid_visit_count");
        }
        // The total sits inside a nested "donations" object. Having that object without a "total"
        // key leaves the value at 0.
        if(response.has("donations")) {
            JsonValue jsonInfo =response.get("donations");
            if(jsonInfo.has("total")) {
                this.donationsTotal = jsonInfo.getLong("total");
            }
        }
    }

    /**
     * The player's identity in the guild chat: chat messages, resource requests and donations carry
     * the profile's name (GuildRequestPanel and the chat reconnect compare and send getName).
     */
    public String getUserId() {
        return getName();
    }

    /** A player the server flags for game manipulation (cheat) may not donate to the guild. */
    public boolean isDonationBlocked() {
        return isCheat();
    }

    /** Same as isDonationBlocked: a flagged player may not claim the guild event chest either. */
    public boolean isBlocked() {
        return isCheat();
    }

    /** Seconds the player still waits before claiming a guild event chest; 0 when it may claim. */
    public int getCooldown() {
        return cooldown;
    }
}
