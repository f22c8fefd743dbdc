/*
 * Receives the answer to the save confirmation. Confirming fires SAVED_GAMES_SAVE and disables,
 * half-fades and red-tints the dialog's save button, while cancelling does nothing.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.util.ActorTint;

class SaveConfirmCallback implements ConfirmDialog.ConfirmCallback {

    final SaveGameClickListener owner;

    SaveConfirmCallback(SaveGameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        EventBus.fire("SAVED_GAMES_SAVE");
        owner.owner.saveButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        owner.owner.saveButton.getColor().a = 0.5f;
        ActorTint.tintRed(owner.owner.saveButton);
    }

    @Override
    public void onCancel() {
    }
}
