/*
 * Sends every guild API call through one OkHttp client, whose interceptor adds platform-specific
 * identity headers to each request. send picks a builder by HTTP method. Each private sendX method
 * builds the Request, records the caller's ResponseCallback in pendingCallbacks under that
 * Request, and enqueues the call with a fresh RequestCallback2. When OkHttp finishes,
 * RequestCallback2 looks the callback up by call.request(), fires it and removes the entry, so the
 * map holds the requests still in flight. The sending thread writes the map, and OkHttp's callback
 * threads read it.
 */
package app.guild.api;

import app.core.EventBus;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ApiClient {

    private okhttp3.OkHttpClient client;
    /**
     * Public, and read only by the desktop branch of the interceptor as its id_token header; it
     * starts as a fixed placeholder string.
     */
    public String desktopToken;
    /**
     * Header values for the iOS branch. The constructor sets each string to empty and timestamp
     * keeps its default 0, so until these are assigned, iOS requests carry empty values and a
     * timestamp of "0".
     */
    private String publicKeyUrl;
    private String signature;
    private long timestamp;
    private String salt;
    private String playerId;
    private String bundleId;
    private String playerUserName;
    private String playerDisplayName;
    /**
     * Pattern for the currentDate header. The interceptor formats with a clone, because
     * SimpleDateFormat keeps mutable state and intercept can run on several OkHttp threads at
     * once.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Keyed by the exact Request object passed to newCall, which is what call.request() hands back
     * later. It is not keyed by the copy that the interceptor rebuilds with extra headers.
     */
    final HashMap<okhttp3.Request, ResponseCallback> pendingCallbacks = new HashMap<okhttp3.Request, ResponseCallback>();

    public ApiClient() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.addInterceptor(new AuthInterceptor());
        ServerAddress.apply(builder);

        client = builder.build();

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
        builder.url(url);
        builder.patch(body);

        okhttp3.Request request = builder.build();

        // The callback is registered before enqueueing, so it is already in the map when an OkHttp
        // thread completes the call.
        pendingCallbacks.put(request, responseCallback);

        okhttp3.Call t = client.newCall(request);
        t.enqueue(createCallback());
    }

    private void sendPost(okhttp3.RequestBody body, String url, ResponseCallback responseCallback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        builder.post(body);

        okhttp3.Request request = builder.build();

        pendingCallbacks.put(request, responseCallback);

        okhttp3.Call t = client.newCall(request);
        t.enqueue(createCallback());
    }

    private void sendPut(okhttp3.RequestBody body, String url, ResponseCallback responseCallback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        builder.put(body);

        okhttp3.Request request = builder.build();

        pendingCallbacks.put(request, responseCallback);

        okhttp3.Call t = client.newCall(request);
        t.enqueue(createCallback());
    }

    /**
     * The default branch handles GET and any other HttpMethod value, so an unlisted method goes
     * out as a GET and its body is dropped. POST, PUT, PATCH and DELETE pass the body on.
     */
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
        builder.url(url);
        builder.delete(body);

        okhttp3.Request request = builder.build();

        pendingCallbacks.put(request, responseCallback);

        okhttp3.Call t = client.newCall(request);
        t.enqueue(createCallback());
    }

    private void sendGet(String url, ResponseCallback responseCallback) {

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);

        okhttp3.Request request = builder.build();

        pendingCallbacks.put(request, responseCallback);

        okhttp3.Call t = client.newCall(request);
        t.enqueue(createCallback());
    }

    private okhttp3.Callback createCallback() {
        return new RequestCallback2(this);
    }

    // Adds the platform's authentication headers to every outgoing request
    private class AuthInterceptor implements okhttp3.Interceptor {

        /**
         * Chooses headers by Gdx.app.getType(). Android sends the id token, the Base64 display
         * name and the version code. iOS sends the stored signature fields and the version. Every
         * other type is treated as desktop and sends desktopToken and the version only. The
         * original request is copied with newBuilder, and only the copy goes to chain.proceed.
         */
        @Override
        public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {

            okhttp3.Request original = chain.request();
            String token, displayName, buildIt = "", base64;

            if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android) {

                // Each Android value falls back to an empty string when there is no game or the
                // service returns null, so addHeader, which rejects null values, never receives
                // one.
                token = EventBus.getGame() != null ? EventBus.getGame().platformServices.getIdToken() : "";
                if (token == null) {
                    token = "";
                }

                displayName = EventBus.getGame() != null ? EventBus.getGame().platformServices.getDisplayName() : "";
                displayName = displayName == null ? "" : displayName;
                // The name is Base64-encoded so that characters outside header-safe ASCII survive;
                // the "base64: true" header flags that encoding.
                base64 = com.badlogic.gdx.utils.Base64Coder.encodeString(displayName);

                // Yields the version code as text, for example "" + 42 gives "42"; the value stays
                // empty when there is no game.
                buildIt = EventBus.getGame() != null ? buildIt + EventBus.getGame().platformServices.getVersionCode() : buildIt;

                okhttp3.Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.addHeader("platform", "android");
                requestBuilder.addHeader("id_token", token);
                requestBuilder.addHeader("gpg_display_name", base64);
                requestBuilder.addHeader("base64", "true");
                requestBuilder.addHeader("version", buildIt);
                requestBuilder.addHeader("currentDate", ((SimpleDateFormat) dateFormat.clone()).format(new Date()));

                okhttp3.Request request = requestBuilder.build();
                return chain.proceed(request);
            } else if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {

                okhttp3.Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.addHeader("platform", "ios");
                requestBuilder.addHeader("publicKeyUrl", publicKeyUrl);
                requestBuilder.addHeader("timestamp", Long.toString(timestamp));
                requestBuilder.addHeader("signature", signature);
                requestBuilder.addHeader("salt", salt);

                requestBuilder.addHeader("playerID", playerId);
                requestBuilder.addHeader("bundleID", bundleId);
                requestBuilder.addHeader("playerUserName", playerUserName);
                requestBuilder.addHeader("playerDisplayName", playerDisplayName);

                requestBuilder.addHeader("version", EventBus.getGame().platformServices.getVersionCode() + "");
                requestBuilder.addHeader("currentDate", ((SimpleDateFormat) dateFormat.clone()).format(new Date()));

                okhttp3.Request request = requestBuilder.build();
                return chain.proceed(request);

            } else {
                token = desktopToken;

                okhttp3.Request.Builder requestBuilder = original.newBuilder();

                requestBuilder.addHeader("platform", "desktop");
                requestBuilder.addHeader("id_token", token);
                requestBuilder.addHeader("version", EventBus.getGame().platformServices.getVersionCode() + "");

                okhttp3.Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        }
    }
}
