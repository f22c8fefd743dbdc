/*
 * Routes OkHttp completion back to ApiClient. Each instance is bound to one ApiClient and finds
 * the ResponseCallback through that client's pendingCallbacks map.
 */
package app.guild.api;

import java.io.IOException;

// Hands the response body to the callback registered for the request, then forgets it
class RequestCallback2 implements okhttp3.Callback {

    final ApiClient owner;

    RequestCallback2(ApiClient apiclient) {
        owner = apiclient;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        owner.pendingCallbacks.get(call.request()).onFailure();
        owner.pendingCallbacks.remove(call.request());
    }

    /**
     * OkHttp calls this for any HTTP status, so error replies also reach onSuccess as text.
     */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        String responseBody = response.body().string();
        owner.pendingCallbacks.get(call.request()).onSuccess(responseBody);
        owner.pendingCallbacks.remove(call.request());
        response.close();
    }

}
