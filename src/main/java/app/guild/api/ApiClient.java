package app.guild.api;

import app.core.EventBus;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ApiClient {

    private okhttp3.OkHttpClient client;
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

    final HashMap<okhttp3.Request, ResponseCallback> pendingCallbacks = new HashMap<okhttp3.Request, ResponseCallback>();

    public ApiClient() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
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

    private void sendPatch(okhttp3.RequestBody body, String url, ResponseCallback responseCallback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.b(url);
        builder.b(body);

        okhttp3.Request request = builder.a();

        pendingCallbacks.put(request, responseCallback);

        okhttp3.Call t = client.a(request);
        t.a(createCallback());
    }

    private void sendPost(okhttp3.RequestBody body, String url, ResponseCallback responseCallback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.b(url);
        builder.c(body);

        okhttp3.Request request = builder.a();

        pendingCallbacks.put(request, responseCallback);

        okhttp3.Call t = client.a(request);
        t.a(createCallback());
    }

    private void sendPut(okhttp3.RequestBody body, String url, ResponseCallback responseCallback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.b(url);
        builder.d(body);

        okhttp3.Request request = builder.a();

        pendingCallbacks.put(request, responseCallback);

        okhttp3.Call t = client.a(request);
        t.a(createCallback());
    }

    public void send(HttpMethod httpMethod, okhttp3.RequestBody body, String url, ResponseCallback responseCallback) {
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

    private void sendDelete(okhttp3.RequestBody body, String url, ResponseCallback responseCallback) {

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.b(url);
        builder.a(body);

        okhttp3.Request request = builder.a();

        pendingCallbacks.put(request, responseCallback);

        okhttp3.Call t = client.a(request);
        t.a(createCallback());
    }

    private void sendGet(String url, ResponseCallback responseCallback) {

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.b(url);

        okhttp3.Request request = builder.a();

        pendingCallbacks.put(request, responseCallback);

        okhttp3.Call t = client.a(request);
        t.a(createCallback());
    }

    private okhttp3.Callback createCallback() {
        return new RequestCallback2(this);
    }

    // Adds the platform's authentication headers to every outgoing request
    private class AuthInterceptor implements okhttp3.Interceptor {

        @Override
        public okhttp3.Response a(okhttp3.Interceptor.Chain chain) throws IOException {

            okhttp3.Request original = chain.D();
            String token, displayName, buildIt = "", base64;

            if (com.badlogic.gdx.Gdx.a.getType() == com.badlogic.gdx.Application.ApplicationType.Android) {

                token = EventBus.getGame() != null ? EventBus.getGame().platformServices.getIdToken() : "";
                if (token == null) {
                    token = "";
                }

                displayName = EventBus.getGame() != null ? EventBus.getGame().platformServices.getDisplayName() : "";
                displayName = displayName == null ? "" : displayName;
                base64 = com.badlogic.gdx.utils.Base64Coder.c(displayName);

                buildIt = EventBus.getGame() != null ? buildIt + EventBus.getGame().platformServices.getVersionCode() : buildIt;

                okhttp3.Request.Builder requestBuilder = original.f();
                requestBuilder.a("platform", "android");
                requestBuilder.a("id_token", token);
                requestBuilder.a("gpg_display_name", base64);
                requestBuilder.a("base64", "true");
                requestBuilder.a("version", buildIt);
                requestBuilder.a("currentDate", dateFormat.format(new Date()));

                okhttp3.Request request = requestBuilder.a();
                return chain.a(request);
            } else if (com.badlogic.gdx.Gdx.a.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {

                okhttp3.Request.Builder requestBuilder = original.f();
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

                okhttp3.Request request = requestBuilder.a();
                return chain.a(request);

            } else {
                token = desktopToken;

                okhttp3.Request.Builder requestBuilder = original.f();

                requestBuilder.a("platform", "desktop");
                requestBuilder.a("id_token", token);
                requestBuilder.a("version", EventBus.getGame().platformServices.getVersionCode() + "");

                okhttp3.Request request = requestBuilder.a();
                return chain.a(request);
            }
        }
    }
}
