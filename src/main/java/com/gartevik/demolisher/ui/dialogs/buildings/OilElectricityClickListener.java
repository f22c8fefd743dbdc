package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

/**
 * Opens the speedup dialog before the base click handling runs.
 */
class OilElectricityClickListener extends d.b.b.g.a.c.f_2 {
    final OilBuildingDialog dialog;

    OilElectricityClickListener(OilBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        EventBus.getGame().ui.speedupDialog.open();
        super.clicked(event, x, y);
    }
}
