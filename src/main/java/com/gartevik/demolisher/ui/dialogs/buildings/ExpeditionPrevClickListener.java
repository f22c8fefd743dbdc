/*
 * Handles the expedition dialog's previous arrow. With an expedition set and past page 1, it steps
 * back one page, refreshes the text and hides the reward item. It dims the left arrow on reaching
 * page 1 and re-enables the right arrow. Unlike the next arrow, it does not touch the read timer.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class ExpeditionPrevClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ExpeditionBuildingDialog dialog;

    ExpeditionPrevClickListener(ExpeditionBuildingDialog expeditionBuildingDialog) {
        this.dialog = expeditionBuildingDialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        if (((ExpeditionBuildingScript) this.dialog.script).getProgress().getExpeditionId() == null) {
            return;
        }
        if (this.dialog.currentPage > 1) {
            this.dialog.currentPage--;
            this.dialog.updatePageText();
            this.dialog.rewardItem.setVisible(false);
            if (this.dialog.currentPage == 1) {
                this.dialog.dimArrow(this.dialog.leftArrow);
            }
            this.dialog.enableArrow(this.dialog.rightArrow);
        }
    }
}
