/*
 * When run, adds two translated cave-collapse lines to the HUD dialog, with float arguments 1.5
 * and 2.5. The dialog is not cleared first, so text it already holds is kept.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.core.EventBus;

class IronExpeditionCollapseTask implements Runnable {

    final IronExpeditionBuildingScript script;

    IronExpeditionCollapseTask(IronExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.game.getMainScene().hud.dialog.addText(EventBus.translate("$T_DIALOG_IRON_CAVE_COLLAPSED_TXT_1"), 1.5f, null, true);
        script.game.getMainScene().hud.dialog.addText(EventBus.translate("$T_DIALOG_IRON_CAVE_COLLAPSED_TXT_2"), 2.5f, null, true);
    }
}
