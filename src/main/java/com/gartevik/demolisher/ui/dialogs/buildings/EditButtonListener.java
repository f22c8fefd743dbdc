package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class EditButtonListener extends d.b.b.g.a.c.f_2 {
    final BotBuildingDialog dialog;

    EditButtonListener(BotBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        // Opens the reward dialog for this bot and passes the building dialog along.
        EventBus.getGame().dialogs.botRewardDialog.show(dialog.botScript.getBotReward(), dialog);
    }
}
