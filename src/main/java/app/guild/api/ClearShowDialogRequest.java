/*
 * Posts an empty JSON-typed body to the clean-show-dialog endpoint and ignores the reply by
 * returning null from parseResponse; error replies use BaseRequest's default parser.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import app.network.RequestPools;
import okhttp3.RequestBody;

public class ClearShowDialogRequest extends BaseRequest {

    private final String url;

    public ClearShowDialogRequest() {
        url = "http://main-server.example:3001/api/guilds/cleanshowdialog";
        httpMethod = HttpMethod.POST;
    }

    @Override
    public RequestBody getBody() {
        // An empty string rather than null, so OkHttp still gets a body for the POST.
        return RequestBody.create(RequestPools.jsonMediaType, "");
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/guilds/cleanshowdialog";
    }

    @Override
    public Object parseResponse(JsonValue json) {
        return null;
    }
}
