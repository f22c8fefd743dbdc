/*
 * A Runnable whose run only writes a fixed debug message for the nok guild list case.
 */
package app.ui.dialog;

import app.util.DebugLog;

class GuildListNokRunnable implements Runnable {
    final AsyncResponseListener listener;

    GuildListNokRunnable(AsyncResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DebugLog.log("createGuildList nok");
    }
}
