package app.guild.api;

import app.core.EventBus;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ApiClient {

    private f.E client;
    public String desktopToken;
    private String publicKeyUrl;
    private String signature;
    private long timestamp;
    private String salt;
    private String playerId;
    private String bundleId;
    private String playerUserName;
    private String playerDisplayName;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    final HashMap<f.I, ResponseCallback> pendingCallbacks = new HashMap<f.I, ResponseCallback>();

    public ApiClient() {
        f.E.a_2 builder = new f.E.a_2();
        builder.a(new AuthInterceptor());

        client = builder.a();

        desktopToken = "DESKTOP_ID_TOKEN";
        publicKeyUrl = "";
        signature = "";
        salt = "";
        playerId = "";
        bundleId = "";
        playerUserName = "";
        playerDisplayName = "";
    }

    private void sendPatch(f.K body, String url, ResponseCallback responseCallback) {
        f.I.a_2 builder = new f.I.a_2();
        builder.b(url);
        builder.b(body);

        f.I request = builder.a();

        pendingCallbacks.put(request, responseCallback);

        f.f_2 t = client.a(request);
        t.a(createCallback());
    }

    private void sendPost(f.K body, String url, ResponseCallback responseCallback) {
        f.I.a_2 builder = new f.I.a_2();
        builder.b(url);
        builder.c(body);

        f.I request = builder.a();

        pendingCallbacks.put(request, responseCallback);

        f.f_2 t = client.a(request);
        t.a(createCallback());
    }

    private void sendPut(f.K body, String url, ResponseCallback responseCallback) {
        f.I.a_2 builder = new f.I.a_2();
        builder.b(url);
        builder.d(body);

        f.I request = builder.a();

        pendingCallbacks.put(request, responseCallback);

        f.f_2 t = client.a(request);
        t.a(createCallback());
    }

    public void send(HttpMethod httpMethod, f.K body, String url, ResponseCallback responseCallback) {
        switch (httpMethod) {
            default: {
                sendGet(url, responseCallback);
                break;
            }
            case POST: {
                sendPost(body, url, responseCallback);
                break;
            }
            case PUT: {
                sendPut(body, url, responseCallback);
                break;
            }
            case PATCH: {
                sendPatch(body, url, responseCallback);
                break;
            }
            case DELETE: {
                sendDelete(body, url, responseCallback);
                break;
            }
        }
    }

    private void sendDelete(f.K body, String url, ResponseCallback responseCallback) {

        f.I.a_2 builder = new f.I.a_2();
        builder.b(url);
        builder.a(body);

        f.I request = builder.a();

        pendingCallbacks.put(request, responseCallback);

        f.f_2 t = client.a(request);
        t.a(createCallback());
    }

    private void sendGet(String url, ResponseCallback responseCallback) {

        f.I.a_2 builder = new f.I.a_2();
        builder.b(url);

        f.I request = builder.a();

        pendingCallbacks.put(request, responseCallback);

        f.f_2 t = client.a(request);
        t.a(createCallback());
    }

    private f.g_2 createCallback() {
        return new RequestCallback2(this);
    }

    // Adds the platform's authentication headers to every outgoing request
    private class AuthInterceptor implements f.B {

        @Override
        public f.L a(f.B.a_2 chain) throws IOException {

            f.I original = chain.D();
            String token, displayName, buildIt = "", base64;

            if (d.b.b.g_2.a.getType() == d.b.b.a_2.a_3.Android) {

                token = EventBus.getGame() != null ? EventBus.getGame().platformServices.getIdToken() : "";
                if (token == null) {
                    token = "";
                }

                displayName = EventBus.getGame() != null ? EventBus.getGame().platformServices.getDisplayName() : "";
                displayName = displayName == null ? "" : displayName;
                base64 = com.badlogic.gdx.utils.c_2.c(displayName);

                buildIt = EventBus.getGame() != null ? buildIt + EventBus.getGame().platformServices.getVersionCode() : buildIt;

                f.I.a_2 requestBuilder = original.f();
                requestBuilder.a("platform", "android");
                requestBuilder.a("id_token", token);
                requestBuilder.a("gpg_display_name", base64);
                requestBuilder.a("base64", "true");
                requestBuilder.a("version", buildIt);
                requestBuilder.a("currentDate", dateFormat.format(new Date()));

                f.I request = requestBuilder.a();
                return chain.a(request);
            } else if (d.b.b.g_2.a.getType() == d.b.b.a_2.a_3.iOS) {

                f.I.a_2 requestBuilder = original.f();
                requestBuilder.a("platform", "ios");
                requestBuilder.a("publicKeyUrl", publicKeyUrl);
                requestBuilder.a("timestamp", Long.toString(timestamp));
                requestBuilder.a("signature", signature);
                requestBuilder.a("salt", salt);

                requestBuilder.a("playerID", playerId);
                requestBuilder.a("bundleID", bundleId);
                requestBuilder.a("playerUserName", playerUserName);
                requestBuilder.a("playerDisplayName", playerDisplayName);

                requestBuilder.a("version", EventBus.getGame().platformServices.getVersionCode() + "");
                requestBuilder.a("currentDate", dateFormat.format(new Date()));

                f.I request = requestBuilder.a();
                return chain.a(request);

            } else {
                token = desktopToken;

                f.I.a_2 requestBuilder = original.f();

                requestBuilder.a("platform", "desktop");
                requestBuilder.a("id_token", token);
                requestBuilder.a("version", EventBus.getGame().platformServices.getVersionCode() + "");

                f.I request = requestBuilder.a();
                return chain.a(request);
            }
        }
    }
}
