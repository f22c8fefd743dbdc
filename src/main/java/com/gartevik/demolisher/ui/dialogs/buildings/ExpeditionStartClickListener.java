/*
 * Handles the claim button of the expedition dialog, and acts only when the item to claim names a
 * known expedition. It hides the image and button, flies the image and claims the item through
 * finishClaim. It then grants a basic chest, checks for cave collapse and saves. Finally it plays
 * the chest, gem and reset steps, spaced 0.75 seconds apart.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.expedition.DiscoveryData;

class ExpeditionStartClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ExpeditionBuildingDialog dialog;
    ExpeditionStartClickListener(ExpeditionBuildingDialog expeditionBuildingDialog) {
        this.dialog = expeditionBuildingDialog;
    }
    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (this.dialog.gameRef.staticData.expeditions.get(((ExpeditionBuildingScript) this.dialog.script).getProgress().getItemToClaim()) != null) {
            EventBus.getGame().sounds.play("button_click");
            this.dialog.expeditionImage.setVisible(false);
            this.dialog.claimBtn.setVisible(false);
            this.dialog.gameRef.flyEffects.showImageFly(this.dialog.expeditionImage);
            // Read before finishClaim, which clears the expedition id.
            String expeditionId = ((ExpeditionBuildingScript) this.dialog.script).getProgress().getExpeditionId();
            ((ExpeditionBuildingScript) this.dialog.script).finishClaim();
            DiscoveryData discovery = this.dialog.gameRef.dataService.findDiscoveryForItem(expeditionId);
            // Checked after finishClaim has added the item. When the discovery counts as
            // discovered, its crystal reward is granted and a gem icon is prepared; otherwise only
            // the cost is refreshed.
            boolean revealedNewItem = this.dialog.gameRef.dataService.isDiscovered(discovery);
            com.badlogic.gdx.scenes.scene2d.ui.Image image = null;
            if (revealedNewItem) {
                this.dialog.gameRef.dataService.receiveCrystals(discovery.getReward(), "Expedition");
                image = new com.badlogic.gdx.scenes.scene2d.ui.Image(this.dialog.gameRef.resourceManager.getTextureRegion("ui-main-gem-icon"));
                // Both reward images are centered in rewardItem; a 40-wide icon in a 200-wide box
                // starts at x 80.
                image.setPosition((this.dialog.rewardItem.getWidth() / 2.0f) - (image.getWidth() / 2.0f), (this.dialog.rewardItem.getHeight() / 2.0f) - (image.getHeight() / 2.0f));
            } else {
                this.dialog.updateCost();
            }
            this.dialog.chest = this.dialog.gameRef.staticData.chestListings.get("basic").getChest();
            com.badlogic.gdx.scenes.scene2d.ui.Image image2 = new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(this.dialog.gameRef.resourceManager.getTextureRegion(this.dialog.chest.getRegion())));
            image2.setPosition((this.dialog.rewardItem.getWidth() / 2.0f) - (image2.getWidth() / 2.0f), (this.dialog.rewardItem.getHeight() / 2.0f) - (image2.getHeight() / 2.0f));
            this.dialog.gameRef.dataService.addChest(this.dialog.chest);
            ((ExpeditionBuildingScript) this.dialog.script).checkCaveCollapse();
            // Saved after the chest grant and the cave collapse check above.
            this.dialog.gameRef.dataStorage.save();
            // The sequence waits 0.75 s and shows the chest, waits another 0.75 s, then runs the
            // gem step and the reset.
            this.dialog.rewardItem.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.75F), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new RewardChestTask(this, image2)),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.75F), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new RewardGemTask(this, revealedNewItem, image, discovery)), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new ExpeditionResetTask(this))));
        }
    }
}
