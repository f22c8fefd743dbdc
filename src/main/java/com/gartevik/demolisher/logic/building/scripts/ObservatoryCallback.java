/*
 * Holds the observatory building script and, once the player confirms the popup, opens the shop of
 * that script's game.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.ui.dialog.ConfirmPopup;

class ObservatoryCallback implements ConfirmPopup.ConfirmCallback {
    final ObservatoryBuildingScript observatory;

    ObservatoryCallback(ObservatoryBuildingScript observatory) {
        this.observatory = observatory;
    }

    @Override
    public void onConfirm() {
        observatory.game.shop.open();
    }
}
