/*
 * Finish-popup callback that, on confirm, cancels the bot's current action through BotSystem and
 * then runs the stored pending action on that same entity, in that order.
 */
package app.tutorial;

import app.ui.dialog.FinishPopup;
import com.badlogic.ashley.core.Entity;

class EffectCompleteListener implements FinishPopup.Callback {
    final BotSystem botSystem;
    final Entity entity;
    final BotSystem.PendingAction pendingAction;

    EffectCompleteListener(BotSystem botSystem, Entity entity, BotSystem.PendingAction pendingAction) {
        this.botSystem = botSystem;
        this.entity = entity;
        this.pendingAction = pendingAction;
    }

    @Override
    public void onConfirm() {
        this.botSystem.cancelAction(this.entity);
        this.pendingAction.execute(this.entity);
    }
}
