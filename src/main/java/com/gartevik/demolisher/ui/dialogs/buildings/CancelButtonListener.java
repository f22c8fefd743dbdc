/*
 * Plays the click sound, then cancels the trade dialog's running trade through onBoostClicked,
 * which clears the location, stops the timer and saves.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class CancelButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final TradeBuildingDialog dialog;

    CancelButtonListener(TradeBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        dialog.onBoostClicked();
    }
}
