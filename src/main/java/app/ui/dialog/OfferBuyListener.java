/*
 * Click listener for the special offer's buy button: after the base ClickListener handling it
 * plays the button click sound.
 */
package app.ui.dialog;

import app.core.EventBus;

class OfferBuyListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final SpecialOfferDialog owner;

    OfferBuyListener(SpecialOfferDialog specialOfferDialog) {
        this.owner = specialOfferDialog;
    }


    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().sounds.play("button_click");

    }

}
