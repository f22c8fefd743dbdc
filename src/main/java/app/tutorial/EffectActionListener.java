/*
 * Confirm-dialog callback that, on confirm, cancels the bot's current action and then runs the
 * pending action on the same entity. Cancelling the dialog leaves the bot as it was.
 */
package app.tutorial;

import app.ui.dialog.ConfirmDialog;
import com.badlogic.ashley.core.Entity;

class EffectActionListener implements ConfirmDialog.ConfirmCallback {
    final BotSystem botSystem;
    final Entity entity;
    final BotSystem.PendingAction pendingAction;

    EffectActionListener(BotSystem botSystem, Entity entity, BotSystem.PendingAction pendingAction) {
        this.botSystem = botSystem;
        this.entity = entity;
        this.pendingAction = pendingAction;
    }

    @Override
    public void onConfirm() {
        // The cancel comes first so the pending action starts from a cancelled state.
        this.botSystem.cancelAction(this.entity);
        this.pendingAction.execute(this.entity);
    }

    @Override
    public void onCancel() {
    }
}
