package app.guild.api;

import com.badlogic.gdx.utils.v;

import app.network.RequestPools;
import f.K;

public class GuildModerateRequest extends BaseRequest {
    private String guildId;
    private String action;

    public GuildModerateRequest(HttpMethod httpMethod) {
        super(httpMethod);
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/guilds/moderate/" + guildId + "/" + action;
    }

    @Override
    public K getBody() {
        return K.a(RequestPools.jsonMediaType, "");
    }

    @Override
    public Object parseError(v json) {
        return null;
    }

    @Override
    public Object parseResponse(v json) {
        return null;
    }
}
