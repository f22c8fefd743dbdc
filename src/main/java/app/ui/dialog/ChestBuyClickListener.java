/*
 * Handles the chest detail panel's buy button. With enough crystals it charges them, adds the
 * chest to the player's progress and notifies the optional purchase listener. It then refreshes
 * the HUD, sends an analytics event and opens the warehouse. Otherwise it shows a
 * not-enough-crystals info dialog, and in both cases it closes the panel.
 */
package app.ui.dialog;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

class ChestBuyClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ChestDetailPanel panel;

    ChestBuyClickListener(ChestDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().soundManager.play("button_click");

        // Affordability is checked against the panel's spendAmount, while the charge below uses
        // the listing's own cost.
        if (panel.getGame().gameProgress.hasCrystals(panel.spendAmount)) {
            panel.getGame().gameProgress.spendCrystals(panel.listing.getCost(), "CRYSTAL SPEND BUY RESOURCE CHEST");
            panel.getGame().gameProgress.addChest(panel.listing.getChest());

            if (panel.purchaseListener != null) {
                panel.purchaseListener.onComplete();
            }

            panel.getGame().hudController.refresh();
            panel.getGame().hudController.refreshResources();

            // Sent after the spend, so the crystal and coin values are the balances after
            // purchase; PANEL_LEVEL is the current level index plus one.
            AnalyticsTracker.getInstance()
                    .trackPairs7("QUICK_OFFER_CHESTS_BUY",
                            "CRYSTAL_AMOUNT", "" + EventBus.getGame().gameProgress.getCrystals(),
                            "COINS", "" + EventBus.getGame().gameProgress.getCash().getAmount(),
                            "QUICK_OFFER_CHEST_TYPE", panel.listing.getName(),
                            "QUICK_OFFER_CHEST_GUARANTED_MATERIALS", panel.guaranteedMaterials,
                            "QUICK_OFFER_CHEST_NECESSARY_MATERIALS", panel.necessaryMaterials,
                            "SEGMENT_NUM", "" + EventBus.getGame().gameProgress.getMineData().currentSegment,
                            "PANEL_LEVEL", "" + (EventBus.getGame().gameProgress.getCurrentLevel() + 1));

            // The warehouse opens and then switches to the tab at index 3.
            panel.getGame().dialogManager.warehouseDialog.show();
            panel.getGame().dialogManager.warehouseDialog.getTabs().select(3);
        } else {
            panel.getGame().dialogManager.infoDialog.showDialog(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGH_CRYSTALS"), EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS"));
        }

        // The panel closes in both branches, after the follow-up dialog has been opened.
        panel.hide();
    }
}
