/*
 * Boost panel callback for a building dialog: when the panel reports completion, it starts the
 * boost on the dialog's building script and does nothing else.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.ui.dialog.BoostPanel;

class DialogCloseCallback implements BoostPanel.Callback {
    final BuildingDialog2 dialog;

    DialogCloseCallback(BuildingDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        dialog.getScript().startBoost();
    }
}
