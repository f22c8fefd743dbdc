/*
 * Handles a tap on one coin pack slot. When the pack is not sold out, it logs the tap and then
 * either asks the player to confirm the purchase or, if the player cannot afford the crystal cost,
 * shows a not-enough-crystals message. The cost and the amount are fixed when the panel sets up
 * the slot.
 */
package shop.offers;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.game.core.analytics.AnalyticsTracker;

class CoinPackClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final QuickOfferPanel panel;
   final int index;
   final int crystalCost;
   final int coinAmount;
   final CompositeActor actor;

   CoinPackClickListener(QuickOfferPanel p, int i, int c, int a, CompositeActor actor) {
      this.panel = p;
      this.index = i;
      this.crystalCost = c;
      this.coinAmount = a;
      this.actor = actor;
   }

   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      if(this.panel.offerModel.isCoinsSoldOut(this.index)) {
         // sold out: the tap is ignored
      } else {

         AnalyticsTracker.getInstance().trackPairs1("QUICK_OFFER_COINS_TAP", "SEGMENT_NUM", EventBus.getGame().progress().getMineData().currentSegment + "");

         // Only affordability is checked here; crystals are spent after the player confirms, in
         // the confirm callback.
         if(EventBus.getGame().player.canAfford(this.crystalCost)) {
            EventBus.getGame().dialogs.confirmDialog.showWithCallback(EventBus.translateFormat("$CD_LBL_BUY_COINS", new Object[]{Integer.valueOf(this.coinAmount)}), EventBus.translate("$CD_LBL_CONFIRM_PURCHASE"), new CoinPurchaseConfirmListener(this));
         } else {
            EventBus.getGame().dialogs.infoDialog.showDialog(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGH_CRYSTALS"), EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS"));
         }
      }

   }
}
