package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class ReturnButtonListener extends d.b.b.g.a.c.f_2 {
    final BuildingUpgradeDialog dialog;

    ReturnButtonListener(BuildingUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        // Plays the click sound, then calls the dialog's onUpgradeClicked.
        dialog.onUpgradeClicked();
    }
}
