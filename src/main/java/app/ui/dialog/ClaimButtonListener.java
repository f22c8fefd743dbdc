/*
 * Click listener for the gift dialog's claim button: after the base ClickListener handling, it
 * plays the click sound and calls claimGift on its dialog.
 */
package app.ui.dialog;

import app.core.EventBus;

class ClaimButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final GiftDialog owner;

    ClaimButtonListener(GiftDialog giftDialog) {
        this.owner = giftDialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        this.owner.claimGift();
    }
}
