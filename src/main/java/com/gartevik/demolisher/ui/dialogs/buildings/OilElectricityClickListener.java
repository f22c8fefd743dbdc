/*
 * Click handler for the oil dialog's electricity indicator: it opens the game's speedup dialog,
 * then runs the base click handling.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class OilElectricityClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final OilBuildingDialog dialog;

    OilElectricityClickListener(OilBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().ui.speedupDialog.open();
        super.clicked(event, x, y);
    }
}
