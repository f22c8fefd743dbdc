/*
 * Gem step of the claim animation, which acts only when the claim revealed a discovery. It then
 * adds the prepared gem image to rewardItem, shows the gem reward fly with that discovery's
 * crystal amount, and detaches the image. When the flag is false the image is null and nothing
 * runs.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.data.vo.expedition.DiscoveryData;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class RewardGemTask implements Runnable {
    final ExpeditionStartClickListener listener;
    final Image gemImage;
    final DiscoveryData revealedDiscovery;
    final boolean revealedNewItem;

    RewardGemTask(ExpeditionStartClickListener expeditionStartClickListener, boolean z, Image image, DiscoveryData discoveryData) {
        this.listener = expeditionStartClickListener;
        this.revealedNewItem = z;
        this.gemImage = image;
        this.revealedDiscovery = discoveryData;
    }

    @Override
    public void run() {
        if (this.revealedNewItem) {
            this.listener.dialog.rewardItem.addActor(this.gemImage);
            this.listener.dialog.gameRef.flyEffects.showGemReward(this.gemImage, this.revealedDiscovery.getReward());
            this.gemImage.remove();
        }
    }
}
