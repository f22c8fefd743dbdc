/*
 * Handles the upgrade button in SpellUpgradeDialog. If the owner's price is affordable, it
 * upgrades the referenced data and refreshes the level texts and the spell bar. Otherwise it shows
 * a quick offer for that price and closes the dialog.
 */
package app.ui.dialog;

import app.core.EventBus;

class PickaxeBuyClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final SpellUpgradeDialog owner;

    PickaxeBuyClickListener(SpellUpgradeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // The click does nothing while game data holds a level two above the current level index.
        if (owner.getGame().gameData.levels.get(owner.getGame().gameProgress.getCurrentLevel() + 2) != null)
            return;
        if (owner.getGame().gameProgress.canAfford(owner.priceVO)) {
            EventBus.getGame().soundManager.play("button_click");
            owner.upgradeDataRef.upgrade(false);
            owner.updateLevelTexts();
            EventBus.getGame().getPlayScreen().hud.spellBar.refresh();
        } else {
            EventBus.getGame().purchaseHelper.showQuickOffer(owner.priceVO, "QUICK_OFFER_SOURCE_PICKAXE");
            owner.hide();
        }
    }
}
