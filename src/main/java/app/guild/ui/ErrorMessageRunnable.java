package app.guild.ui;

import app.core.EventBus;
import app.guild.api.ServerMessage;
import app.util.DebugLog;
import app.util.ErrorMessages;
import app.util.UiHelper;

/**
 * Parses an error message from the guild service, and takes action to inform the user.
 */
class ErrorMessageRunnable implements Runnable {

    final GuildNetListener parent;
    final Object data;

    ErrorMessageRunnable(GuildNetListener parent, Object data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        // data must be a ServerMessage; any other object fails this cast.
        ServerMessage errorResponse = (ServerMessage) this.data;
        final int code = errorResponse.getCode();
        // Resolved for every code but only shown for 10004; 10005 shows fixed keys instead.
        final String message = ErrorMessages.getMessage(errorResponse.getCode(), errorResponse.getText());
        switch (code) {
            // Only logged.
            case 10006: {
                // Logs the numeric code as text together with the raw server text.
                DebugLog.log("" + errorResponse.getCode(), errorResponse.getText());
                break;
            }
            // Shown to the player, and logged when extra info is present.
            case 10004: {
                UiHelper.showDialog(message, EventBus.translate("$INFO"), new ErrorOkListener(this));
                if (errorResponse.getInfo() != null) {
                    DebugLog.log("" + errorResponse.getCode(), errorResponse.getText());
                }
                break;
            }
            // The player has to update the game.
            case 10005: {
                UiHelper.showDialog("$CD_LBL_UPDATE_THE_GAME", "$CD_LBL_UPDATE", new UpdateRequiredListener(this));
                break;
            }
            default: {
                // Any other code is shown as a connectivity issue.
                this.parent.parent.showConnectivityError();
            }
        }
    }
}
