/*
 * A Runnable whose run only writes a fixed connection-error debug message.
 */
package app.ui.dialog;

import app.util.DebugLog;

class GuildListErrorRunnable implements Runnable {
    final AsyncResponseListener listener;

    GuildListErrorRunnable(AsyncResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DebugLog.log("createGuildLi connection error");
    }
}
