/*
 * Shows the server's rejection of a guild creation in an info dialog. The data is cast to
 * ServerMessage, so any other type fails the cast.
 */
package app.guild.event;

import app.core.EventBus;
import app.guild.api.ServerMessage;
import app.util.DebugLog;
import app.util.ErrorMessages;
import app.util.UiHelper;

class CreateGuildFailureRunnable implements Runnable {
    final GuildCallbackAdapter owner;
    final Object data;

    CreateGuildFailureRunnable(GuildCallbackAdapter owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // on error
        ServerMessage errorMsg = (ServerMessage) data;

        // The reason is computed before the switch, but only the listed codes and 10038 show it.
        String reason = ErrorMessages.getMessage(errorMsg.getCode(), errorMsg.getText());

        switch (errorMsg.getCode()) {
            case 10012:
            case 10011:
            case 10009:
            case 10014:
            case 10010:
            case 10017:
            case 10016:
            case 10015:
            case 10018:
            case 10013:
                UiHelper.showDialog(reason, EventBus.translate("$INFO"), null);
                break;
            // Any code outside the listed ones shows the generic translated unknown-error text
            // instead of the server's reason.
            default:
                UiHelper.showDialog(EventBus.translate("$UNKNOWN_ERROR"), EventBus.translate("$INFO"), null);
                break;
            case 10038:
                UiHelper.showDialog(reason, EventBus.translate("$INFO"), null);
                break;
        }

        DebugLog.log("createGuildListener nok");
    }
}
