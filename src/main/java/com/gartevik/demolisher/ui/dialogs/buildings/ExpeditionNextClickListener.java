/*
 * Handles the expedition dialog's next arrow. With an expedition set, it advances one page up to
 * maxPages, marks that page read and refreshes the text. It dims the right arrow at the last page,
 * shows the reward at pageCount and enables the left arrow after page 1.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;

class ExpeditionNextClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ExpeditionBuildingDialog dialog;

    ExpeditionNextClickListener(ExpeditionBuildingDialog expeditionBuildingDialog) {
        this.dialog = expeditionBuildingDialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        if (((ExpeditionBuildingScript) this.dialog.script).getProgress().getExpeditionId() == null) {
            return;
        }
        if (this.dialog.currentPage < this.dialog.maxPages) {
            this.dialog.currentPage++;
            this.dialog.markPageRead(this.dialog.currentPage);
            this.dialog.updatePageText();
            if (this.dialog.currentPage == this.dialog.maxPages) {
                this.dialog.dimArrow(this.dialog.rightArrow);
            }
            if (this.dialog.currentPage == this.dialog.pageCount) {
                this.dialog.rewardItem.setVisible(true);
            }
            if (this.dialog.currentPage > 1) {
                this.dialog.enableArrow(this.dialog.leftArrow);
            }
        }
        // a page only counts as read when the previous one stayed open long enough
        if (System.currentTimeMillis() - this.dialog.startTime >= 3500) {
            this.dialog.gameRef.dataService.onPageRead();
        }
        // The timer restarts on every click with an expedition set, even at the last page. So with
        // clicks at 0, 2000 and 6000 ms, the second does not count as read but the third does.
        this.dialog.startTime = System.currentTimeMillis();
    }
}
