/*
 * Handles "donation_received_by_client"; the first argument must be a JSONObject. A "nok" status
 * goes to onResourceRequest with the error text and code, and any other reply sends the resource
 * name and amount to onGuildInfo; JSON errors only print a stack trace.
 */
package d.d.a.n.socket;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DebugLog;
import app.util.TimeFormat;

import io.socket.emitter.Emitter;

class DonationReceivedListener implements Emitter.Listener {
    final SocketClient client;

    DonationReceivedListener(SocketClient socketManager) {
        this.client = socketManager;
    }

    @Override
    public void call(Object... objects) {
        try {
            JSONObject response = (JSONObject) objects[0];
            // isNull is true for an absent key as well as a JSON null, so a reply without a status
            // takes the success path.
            if (!response.isNull("status") && response.getString("status").equals("nok")) {
                JSONObject msg = response.getJSONObject("msg");
                String text = msg.getString("text");
                int code = msg.getInt("code");
                // A null or absent time sends null in place of the formatted duration.
                if (msg.isNull("time")) {
                    this.client.listener.onResourceRequest(null, null, text, code);
                    return;
                } else {
                    this.client.listener.onResourceRequest(TimeFormat.formatDuration(msg.getInt("time")), null, text, code);
                    return;
                }
            }
            Object[] resource = {response.get("resource_name"), response.get("resource_amount")};
            DebugLog.log("donation received by client");
            this.client.listener.onGuildInfo(resource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
