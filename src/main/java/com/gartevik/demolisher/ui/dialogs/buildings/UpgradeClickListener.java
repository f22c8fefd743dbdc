/*
 * Click listener for a bot building dialog: after ClickListener's own click handling it calls
 * updateTerraformTiles on the dialog's botScript and then onBoostClicked on the dialog.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UpgradeClickListener extends ClickListener {
    final BotBuildingDialog dialog;

    UpgradeClickListener(BotBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        dialog.botScript.updateTerraformTiles();
        dialog.onBoostClicked();
    }
}
