package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class CancelButtonListener extends d.b.b.g.a.c.f_2 {
    final TradeBuildingDialog dialog;

    CancelButtonListener(TradeBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        // Calls onBoostClicked, which clears the location, stops the timer and saves.
        dialog.onBoostClicked();
    }
}
