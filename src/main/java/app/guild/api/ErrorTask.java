/*
 * Runnable posted on failure that, if the binding has a callback, calls its onStart with null; any
 * exception thrown there is caught and logged with its stack trace instead of reaching the main
 * loop.
 */
package app.guild.api;

import d.d.a.n.a.binding.SlotBinding;
import app.util.DebugLog;
import java.util.Arrays;

class ErrorTask implements Runnable {
    final RequestManager manager;
    final SlotBinding request;

    ErrorTask(RequestManager manager, SlotBinding request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            if (this.request.getRoom() == null) {
                return;
            }
            this.request.getRoom().onStart(null);

        } catch (Exception e) {
            DebugLog.log(ErrorTask.class.getCanonicalName() + " " + e + " " + Arrays.toString(e.getStackTrace()));
        }
    }
}
