/*
 * Chest step of the claim animation: adds the prepared chest image to rewardItem, starts its fly
 * effect while it is still attached, then detaches the image again.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class RewardChestTask implements Runnable {
    final ExpeditionStartClickListener listener;
    final Image chestImage;

    RewardChestTask(ExpeditionStartClickListener expeditionStartClickListener, Image image) {
        this.listener = expeditionStartClickListener;
        this.chestImage = image;
    }

    @Override
    public void run() {
        this.listener.dialog.rewardItem.addActor(this.chestImage);
        this.listener.dialog.gameRef.flyEffects.showImageFly(this.chestImage);
        this.chestImage.remove();
    }
}
