/*
 * Reacts to a server message returned for an accepted gift. For the four listed codes it removes
 * the gift from the player, saves and forces a save. It then shows the translated error in an info
 * box whose fail step hides the gift dialog. Any other code does nothing here.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.util.ErrorMessages;
import app.util.UiHelper;

class ServerErrorRunnable implements Runnable {
    final GiftAcceptListener owner;
    final Object payload;

    ServerErrorRunnable(GiftAcceptListener owner, Object o) {
        this.owner = owner;
        this.payload = o;
    }

    @Override
    public void run() {
        // payload must be a ServerMessage, or the cast throws ClassCastException.
        app.guild.api.ServerMessage message = (app.guild.api.ServerMessage) payload;
        String msg = ErrorMessages.getMessage(message.getCode(), message.getText());
        if (message.getCode() == 10020 || message.getCode() == 10024 || message.getCode() == 10025 || message.getCode() == 10026) {
            owner.dialog.getGame().player.removeGift(owner.dialog.giftId);
            EventBus.getGame().appManager.save();
            EventBus.getGame().appManager.forceSave();
            UiHelper.showInfo(msg, EventBus.translate("$INFO"), new RefreshCallback(this));
        }
    }
}
