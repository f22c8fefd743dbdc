package app.guild.api;

import com.badlogic.gdx.utils.v;

import app.network.RequestPools;
import f.K;

public class ClearShowDialogRequest extends BaseRequest {

    private final String url;

    public ClearShowDialogRequest() {
        url = "http://main-server.example:3001/api/guilds/cleanshowdialog";
        httpMethod = HttpMethod.POST;
    }

    @Override
    public K getBody() {
        return K.a(RequestPools.jsonMediaType, "");
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/guilds/cleanshowdialog";
    }

    @Override
    public Object parseResponse(v json) {
        return null;
    }
}
