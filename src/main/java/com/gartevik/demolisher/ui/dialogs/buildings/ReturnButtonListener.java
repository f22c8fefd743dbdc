/*
 * Plays the click sound and calls the upgrade dialog's onUpgradeClicked, so the dialog decides
 * what the click does; the listener keeps no state of its own.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class ReturnButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final BuildingUpgradeDialog dialog;

    ReturnButtonListener(BuildingUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        dialog.onUpgradeClicked();
    }
}
