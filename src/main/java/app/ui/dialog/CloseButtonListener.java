/*
 * Click listener that closes a ConfirmPopup: it plays the click sound, hides the popup, then runs
 * the popup's confirm callback if one is set.
 */
package app.ui.dialog;

import app.core.EventBus;

class CloseButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ConfirmPopup owner;

    CloseButtonListener(ConfirmPopup confirmPopup) {
        this.owner = confirmPopup;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().sounds.play("button_click");
        this.owner.hide();
        // With no callback set, the click only closes the popup.
        if (this.owner.confirmCallback != null) {
            this.owner.confirmCallback.onConfirm();
        }
    }
}
