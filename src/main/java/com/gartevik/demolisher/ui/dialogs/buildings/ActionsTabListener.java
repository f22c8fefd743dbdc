/*
 * Forwards a selection made in the builder actions dialog to the bot building dialog, which then
 * re-reads the selected bot's state and redraws its slots.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.ui.dialog.BuilderActionsDialog;

class ActionsTabListener implements BuilderActionsDialog.ActionCallback {
    final BotBuildingDialog dialog;

    ActionsTabListener(BotBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onActionSelected() {
        dialog.onBoostClicked();
    }
}
