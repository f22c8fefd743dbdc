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
    public f.K getBody() {
        f.x.a_2 builder = new f.x.a_2();
        builder.a("guild_name", "");

        return builder.a();
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/guilds/leave";
    }
}
