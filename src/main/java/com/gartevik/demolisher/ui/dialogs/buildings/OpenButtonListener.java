package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class OpenButtonListener extends d.b.b.g.a.c.f_2 {
    final TradeBuildingDialog dialog;

    OpenButtonListener(TradeBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        // Plays the click sound, then starts the trade; startTrade throws if no location is
        // selected.
        dialog.startTrade();
    }
}
