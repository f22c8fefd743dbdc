/*
 * Collects the reward shown in the cage dialog, then hides its image and closes the dialog. Only a
 * coin reward passes its amount; other materials are collected by the image alone.
 */
package app.ui.dialog;

class RewardCollectRunnable implements Runnable {
    final RewardCageDialog dialog;

    RewardCollectRunnable(RewardCageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (this.dialog.materialId.equals("coin")) {
            this.dialog.getGame().rewardManager.collectReward(this.dialog.rewardImage, this.dialog.rewardAmount);
        } else {
            this.dialog.getGame().rewardManager.collectReward(this.dialog.rewardImage);
        }

        this.dialog.rewardImage.setVisible(false);
        this.dialog.hide();
    }
}
