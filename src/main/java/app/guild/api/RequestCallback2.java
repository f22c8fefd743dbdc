package app.guild.api;

import java.io.IOException;

// Hands the response body to the callback registered for the request, then forgets it
class RequestCallback2 implements f.g_2 {

    final ApiClient owner;

    RequestCallback2(ApiClient apiclient) {
        owner = apiclient;
    }

    @Override
    public void a(f.f_2 call, IOException e) {
        ((ResponseCallback) owner.pendingCallbacks.get(call.D())).onFailure();
        owner.pendingCallbacks.remove(call.D());
    }

    @Override
    public void a(f.f_2 call, f.L response) throws IOException {
        String responseBody = response.d().G();
        ((ResponseCallback) owner.pendingCallbacks.get(call.D())).onSuccess(responseBody);
        owner.pendingCallbacks.remove(call.D());
        response.close();
    }

}
