/*
 * Replaces the HUD dialog's contents with three translated explosion lines, added in order with
 * float arguments 3.5, 5.5 and 3.5.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.core.EventBus;

class UranExpeditionExplodeTask implements Runnable {

    final UranExpeditionBuildingScript script;

    UranExpeditionExplodeTask(UranExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        // Clearing first means any text still in the dialog is dropped, and it can't appear ahead
        // of these lines.
        script.game.getMainScene().hud.dialog.clear();
        script.game.getMainScene().hud.dialog.addText(EventBus.translate("$EXPEDITION_BUILDING_EXPLODE_TXT_3"), 3.5f, null, true);
        script.game.getMainScene().hud.dialog.addText(EventBus.translate("$EXPEDITION_BUILDING_EXPLODE_TXT_4"), 5.5f, null, true);
        script.game.getMainScene().hud.dialog.addText(EventBus.translate("$EXPEDITION_BUILDING_EXPLODE_TXT_5"), 3.5f, null, true);
    }
}
