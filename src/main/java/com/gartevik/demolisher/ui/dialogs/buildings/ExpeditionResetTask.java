/*
 * Last step of the claim animation, which returns the expedition dialog to its idle look. It hides
 * the reward and shows the claim button, image and timer. It also zeroes the page counters, dims
 * both arrows, puts the cave description in place of the page text and empties the pagination
 * label.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

class ExpeditionResetTask implements Runnable {
    final ExpeditionStartClickListener listener;

    ExpeditionResetTask(ExpeditionStartClickListener expeditionStartClickListener) {
        this.listener = expeditionStartClickListener;
    }

    @Override
    public void run() {
        this.listener.dialog.rewardItem.setVisible(false);
        this.listener.dialog.claimBtn.setVisible(true);
        this.listener.dialog.expeditionImage.setVisible(true);
        this.listener.dialog.maxReadPage = 0;
        this.listener.dialog.currentPage = 0;
        this.listener.dialog.maxPages = 0;
        this.listener.dialog.dimArrow(this.listener.dialog.leftArrow);
        this.listener.dialog.dimArrow(this.listener.dialog.rightArrow);
        this.listener.dialog.pageText.setText(((ExpeditionBuildingScript) this.listener.dialog.script).getDescription2());
        this.listener.dialog.paginationLabel.setText("");
        this.listener.dialog.timer.setVisible(true);
    }
}
