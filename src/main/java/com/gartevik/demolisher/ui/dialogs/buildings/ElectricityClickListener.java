/*
 * Click handler on the mining dialog's electricity indicator: it opens the HUD electricity dialog,
 * then lets ClickListener finish its own click handling.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;

class ElectricityClickListener extends ClickListener {
    final MiningBuildingDialog dialog;

    ElectricityClickListener(MiningBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        EventBus.getGame().hud.electricityDialog.open();
        super.clicked(event, x, y);
    }
}
