/*
 * Supplies the upgraded building script after doing the upgrade in a fixed order: charge the
 * dialog's price, start the upgrade with the amount from createDialog(), raise the level, play the
 * animation, then save.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;

import app.tutorial.BotSystem;

class BuildingCallback implements BotSystem.ScriptSupplier {
    final BuildingUpgradeDialog dialog;

    BuildingCallback(BuildingUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public AbstractBuildingScript run() {
        dialog.getGame().player.payPrice(dialog.price);
        dialog.building.startUpgrade(dialog.building.createDialog().amount);
        dialog.building.levelUp();
        dialog.building.startUpgradeAnimation();
        dialog.getGame().saveManager.save();
        return dialog.building;
    }
}
