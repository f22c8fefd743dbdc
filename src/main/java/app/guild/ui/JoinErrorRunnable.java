/*
 * Runs on the render thread after an accept/decline request fails. It casts the event to a
 * ServerMessage and turns its code and text into a display message.
 */
package app.guild.ui;

import app.core.EventBus;
import app.guild.api.ServerMessage;
import app.util.UiHelper;
import app.util.ErrorMessages;

class JoinErrorRunnable implements Runnable {

    final MembersCallback owner;

    final Object event;

    JoinErrorRunnable(MembersCallback owner,
                      Object event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        ServerMessage message = (ServerMessage) this.event;

        String errorMessage = ErrorMessages.getMessage(message.getCode(), message.getText());

        // Only code 10003 shows a dialog, using the Info title; any other code shows nothing.
        if (message.getCode() == 10003) {
            UiHelper.showDialog(errorMessage, EventBus.translate("$INFO"), null);
        }
    }
}
