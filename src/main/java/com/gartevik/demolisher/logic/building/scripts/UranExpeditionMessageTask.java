/*
 * Runnable that shows two translated explosion messages, one after the other, in the play HUD
 * message box for the uranium expedition.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.core.EventBus;

class UranExpeditionMessageTask implements Runnable {
    final UranExpeditionBuildingScript script;

    UranExpeditionMessageTask(UranExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        // The second arguments differ, 1.5 for the first message and 2.5 for the second.
        this.script.game.getPlayScreen().playHud.messageBox.showMessage(EventBus.translate("$EXPEDITION_BUILDING_EXPLODE_TXT_1"), 1.5F, null, true);
        this.script.game.getPlayScreen().playHud.messageBox.showMessage(EventBus.translate("$EXPEDITION_BUILDING_EXPLODE_TXT_2"), 2.5F, null, true);
    }
}
