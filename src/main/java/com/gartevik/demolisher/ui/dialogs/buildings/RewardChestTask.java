package com.gartevik.demolisher.ui.dialogs.buildings;

import d.b.b.g.a.b.d_2;

/**
 * Puts the chest image into rewardItem, starts its collect animation, then removes the image.
 */
class RewardChestTask implements Runnable {
    final ExpeditionStartClickListener listener;
    final d_2 chestImage;

    RewardChestTask(ExpeditionStartClickListener expeditionStartClickListener, d_2 image) {
        this.listener = expeditionStartClickListener;
        this.chestImage = image;
    }

    @Override
    public void run() {
        this.listener.dialog.rewardItem.addActor(this.chestImage);
        this.listener.dialog.gameRef.flyEffects.animateCollect(this.chestImage);
        this.chestImage.remove();
    }
}
