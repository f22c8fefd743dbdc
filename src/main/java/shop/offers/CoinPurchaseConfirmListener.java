/*
 * Completes a coin pack purchase once the player confirms. It spends the pack's crystals, credits
 * its coins, marks the pack bought in the panel's manager, shows the sold-out overlay on the
 * tapped slot, refreshes the shop and logs the purchase.
 */
package shop.offers;

import app.ui.dialog.ConfirmDialog;
import app.core.EventBus;
import app.game.core.analytics.AnalyticsTracker;

class CoinPurchaseConfirmListener implements ConfirmDialog.ConfirmCallback {
   final CoinPackClickListener owner;

   CoinPurchaseConfirmListener(CoinPackClickListener o) {
      this.owner = o;
   }

   @Override
   public void onConfirm() {
      EventBus.getGame().player.spendCrystals(this.owner.crystalCost, "OFFER_COIN_PACK");
      EventBus.getGame().player.changeCash(this.owner.coinAmount, true);
      this.owner.panel.offerModel.purchaseCoins(this.owner.index);
      this.owner.panel.setSoldOut(this.owner.actor, true);
      EventBus.getGame().shop.rebuild();
      EventBus.getGame().shop.refresh();

      AnalyticsTracker.getInstance().trackPairs1("OFFER_COIN_PACK_PURCHASED", "SEGMENT_NUM", EventBus.getGame().progress().getMineData().currentSegment + "");
   }

   /**
    * Cancelling leaves currencies and the sold-out state untouched.
    */
   @Override
   public void onCancel() {
   }
}
