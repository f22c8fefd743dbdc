/*
 * Finish-now callback for the observatory dialog: it ends the current travel at once through the
 * script's onTravelArrived.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.ui.drop.FinishCrystalScript;

class FinishNowClickListener implements FinishCrystalScript.FinishCallback {
    final ObservatoryDialog dialog;

    FinishNowClickListener(ObservatoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.script3.onTravelArrived();
    }
}
