/*
 * Reacts to a server message on a Runnable: it first hides the play screen's menu. For code 1004
 * it shows the translated message as an info dialog and logs the code and text when the message
 * carries info. For any other code it defers to the parent's owner through showError.
 */
package app.prediction;

import app.core.EventBus;
import app.guild.api.ServerMessage;
import app.util.DebugLog;
import app.util.ErrorMessages;
import app.util.UiHelper;

class ErrorReportRunnable implements Runnable {
    final ReportCallback2 parent;
    final Object payload;

    ErrorReportRunnable(ReportCallback2 parent, Object payload) {
        this.parent = parent;
        this.payload = payload;
    }

    @Override
    public void run() {

        // Hidden first, so the menu closes on both the dialog path and the showError path.
        EventBus.getGame().getPlayScreen().controls.menu.hide();

        // The payload must be a ServerMessage, or this cast throws ClassCastException.
        ServerMessage serverMessage = (ServerMessage) payload;
        String mes = ErrorMessages.getMessage(serverMessage.getCode(), serverMessage.getText());

        // Only code 1004 is shown as a dialog here; any other code goes back to the report handler
        if (serverMessage.getCode() != 1004) {
            parent.owner.showError();
            return;
        }

        UiHelper.showDialog(mes, EventBus.translate("$INFO"), null);


        // The check looks at getInfo, but the log writes the code and text, not the info.
        if (serverMessage.getInfo() != null) {
            DebugLog.log("" + serverMessage.getCode(), serverMessage.getText());
        }
    }
}
