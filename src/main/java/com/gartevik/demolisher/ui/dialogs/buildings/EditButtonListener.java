/*
 * Opens the bot reward dialog with the reward from the dialog's botScript and passes the bot
 * dialog along; the listener is only attached in onShow, after botScript is set.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class EditButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final BotBuildingDialog dialog;

    EditButtonListener(BotBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().dialogs.botRewardDialog.show(dialog.botScript.getBotReward(), dialog);
    }
}
