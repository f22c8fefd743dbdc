/*
 * Runs on the main loop for a successful HTTP reply: parses the raw text, picks a callback by the
 * top-level status field, and falls back to the error path if anything throws.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import d.d.a.n.a.binding.SlotBinding;
import app.util.DebugLog;

class ResponseTask implements Runnable {
    final RequestManager manager;
    final SlotBinding request;
    final String rawJson;

    ResponseTask(RequestManager manager, SlotBinding request, String rawJson) {
        this.manager = manager;
        this.request = request;
        this.rawJson = rawJson;

    }

    @Override
    public void run() {
        try {
            BaseRequest slot = this.request.getSlot();
            RequestCallback room = this.request.getRoom();
            if (room == null) {
                return;
            }
            JsonValue data = this.manager.pendingCallbacks.parse(this.rawJson);

            JsonValue statusNode = data.get("status");
            String status = "";
            if (statusNode != null)
                status = data.get("status").asString();

            // A missing status counts as success like ok; e.g. status nok calls onError with
            // parseError's result, and any other status calls neither callback.
            if (status.equals("ok") || status.length() == 0) {
                room.onSuccess(slot.parseResponse(data));
            } else if (status.equals("nok")) {
                room.onError(slot.parseError(data));
                DebugLog.log("not ok status : ", data.toString());
                return;
            }

        } catch (Exception e) {
            DebugLog.log(ResponseTask.class.getCanonicalName() + " " + e);
            this.manager.postError(this.request);
        }
    }
}
