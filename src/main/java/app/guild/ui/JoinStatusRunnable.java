/*
 * Handles the join request's error callback on the render thread, where the event is unboxed as an
 * int status.
 */
package app.guild.ui;

import app.core.EventBus;
import app.util.DebugLog;

class JoinStatusRunnable implements Runnable {

    final JoinRequestCallback owner;

    final Object status;

    JoinStatusRunnable(JoinRequestCallback owner, Object status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {

        // Status 1000 closes the panel and shows a "request sent" info dialog. Any other status
        // shows the guild screen's error. The log line below runs in both cases.
        if ((int) this.status == 1000) {
            owner.screen.hide();

            owner.screen.getGame().dialogs.infoDialog.showDialog(EventBus.translate("$YOUR_JOIN_REQUEST_HAS_BEEN_SENT"), EventBus.translate("$INFO"));
        } else {
            owner.screen.getGame().dialogs.guildScreen.showError();
        }

        DebugLog.log("Join request status is not ok");
    }
}
