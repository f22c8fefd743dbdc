/*
 * Reports counted detection reasons to the server as JSON produced by libGDX's Json, with the
 * counts map keyed by reason name.
 */
package app.guild.api;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

import app.network.RequestPools;
import okhttp3.RequestBody;

public class ReportRequest extends BaseRequest {
    private Json json = new Json();
    private HashMap<String, Integer> counts;

    /**
     * The given map is kept and changed in place; e.g. {TIME_CHEAT=2} with reason TIME_CHEAT
     * becomes {TIME_CHEAT=3}, a null map with JSON_HACK becomes {JSON_HACK=1}, and a null reason
     * leaves the map as passed.
     */
    public ReportRequest(HttpMethod httpMethod, HashMap<String, Integer> counts, ReportReason reason) {
        super(httpMethod);

        if(counts == null) {
            this.counts = new HashMap<>();
        } else {
            this.counts = counts;
        }

        if(reason == null) {
            return;
        }

        Integer current = this.counts.get(reason.toString());
        if(current == null) {
            this.counts.put(reason.toString(), 1);
        } else {
            this.counts.put(reason.toString(), current + 1);
        }
    }

    @Override
    public RequestBody getBody() {
        ReportPayload reportPayload = new ReportPayload();
        reportPayload.a = counts;
        // The json output type quotes keys and strings, so the server gets standard JSON.
        json.setOutputType(JsonWriter.OutputType.json);
        String body = json.toJson(reportPayload);

        return RequestBody.create(RequestPools.jsonMediaType, body);
    }

    @Override
    public Object parseError(JsonValue json) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue json) {
        return null;
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/report/";
    }

    public enum ReportReason {
        TIME_CHEAT, JSON_HACK, LUCKY_PATCHER, DONATION_CHEAT
    }

    class ReportPayload {
        // The field name is the key written into the serialized JSON.
        HashMap<String, Integer> a;
    }
}
