/*
 * Receives the action picked in the bot actions list, has the dialog's bot script learn it, then
 * redraws the slot grid so the new ability shows at once.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.data.vo.botactions.BotActionData;

import app.ui.dialog.BotActionsDialog;

class BotActionSelectListener implements BotActionsDialog.ActionCallback {
    final BotBuildingDialog dialog;

    BotActionSelectListener(BotBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onActionSelected(BotActionData actionData) {
        dialog.botScript.learnAbility(actionData);
        dialog.refreshSlots();
    }
}
