/*
 * Posts a bug report whose JSON body must be built by buildBody before getBody is called, since
 * the stored body string starts out null. buildBody adds the JVM's default time zone ID to the
 * caller's fields. parseResponse refills one ReportData owned by the request, so every response
 * parsed by the same instance returns that same object.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;
import com.gartevik.demolisher.data.vo.ReportData;

import java.util.TimeZone;

import app.network.RequestPools;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

public class BugReportRequest extends BaseRequest {

    private final String url;
    private final ReportData reportData;
    private String body;

    public BugReportRequest() {
        url = "http://203.0.113.10:3006/api/reports";
        reportData = new ReportData();
        httpMethod = HttpMethod.POST;
    }

    /**
     * A JSONException is only printed, and the text of the fields put so far is still stored as
     * the body.
     */
    public void buildBody(String userId, String code, String message, String email, String reportText, String platform, String lang, String version, String deviceName, String fbPushToken, String firebaseUserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("user_id", userId);
            jsonObject.put("message", message);
            jsonObject.put("report_text", reportText);
            jsonObject.put("platform", platform);
            jsonObject.put("lang", lang);
            jsonObject.put("version", version);
            jsonObject.put("email", email);
            jsonObject.put("device_name", deviceName);
            jsonObject.put("firebase_push_notif_token", fbPushToken);
            // getID gives a region ID such as Europe/Paris rather than a numeric offset.
            jsonObject.put("time_zone", TimeZone.getDefault().getID());
            jsonObject.put("firebase_user_id", firebaseUserId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        body = jsonObject.toString();
    }

    @Override
    public Object parseResponse(JsonValue json) {
        // code is read as an int and gift is kept as the raw JsonValue; the other four values are
        // read as strings.
        reportData.reset();
        reportData.setData(json.getString("data"));
        reportData.setCode(json.getInt("code"));
        reportData.setMessage(json.getString("responseMessage"));
        reportData.setCaseNumber(json.getString("caseNumber"));
        reportData.setGift(json.get("gift"));
        return reportData;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:3006/api/reports";
    }

    @Override
    public RequestBody getBody() {
        return RequestBody.create(RequestPools.jsonMediaType, body);
    }
}
