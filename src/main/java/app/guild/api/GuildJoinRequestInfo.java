/*
 * Plain holder for one pending guild join request: guild id, user id and name, a cheat flag and a
 * cheat count. cheat and cheatCount keep their defaults of false and 0 unless the parser finds
 * those keys.
 */
package app.guild.api;

public class GuildJoinRequestInfo {
    private String guildId;
    private String userId;
    private String userName;
    private boolean cheat;
    private int cheatCount;

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCheat() {
        return cheat;
    }

    public int getCheatCount() {
        return cheatCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCheat(boolean cheat) {
        this.cheat = cheat;
    }

    public void setCheatCount(int cheatCount) {
        this.cheatCount = cheatCount;
    }
}
