package app.guild.api;

import com.badlogic.gdx.utils.v;

import java.util.ArrayList;

import app.model.social.GuildSummary;
import f.K;

public class GuildListRequest extends BaseRequest {

    private final ArrayList<GuildSummary> guilds = new ArrayList<>();

    public GuildListRequest() {
        httpMethod = HttpMethod.GET;
    }

    @Override
    public Object parseError(v json) {
        return null;
    }

    @Override
    public Object parseResponse(v json) {
        guilds.clear();
        v listData = json.a("guilds");
        v row = listData.f;
        while (row != null) {
            GuildSummary data = new GuildSummary(row);
            guilds.add(data);
            row = row.g;
        }

        return guilds;
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/guilds/get";
    }

    @Override
    public K getBody() {
        return null;
    }
}
