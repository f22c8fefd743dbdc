/*
 * OkHttp callback that ignores both failure and response.
 */
package app.guild.api;

import java.io.IOException;

class NoOpCallback implements okhttp3.Callback {
    public void onFailure(okhttp3.Call call, IOException e) {
	}

    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
	}
}
