/*
 * Confirm callback for a coin pack. On confirm it passes the pack index to addCrystals with a
 * COIN_PACK tag, adds the coins, saves and commits storage, then logs the current segment. On
 * cancel it shows the shop again.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.game.core.analytics.AnalyticsTracker;

class CoinPurchaseCallback implements ConfirmDialog.ConfirmCallback {
  final CoinPackClickListener owner;

  CoinPurchaseCallback(CoinPackClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onConfirm() {
    owner.dialog.getGame().player.addCrystals(owner.packIndex, "COIN_PACK");
    owner.dialog.getGame().player.addCoins((long) owner.coins);
    owner.dialog.getGame().storage.save();
    owner.dialog.getGame().storage.commit();
    AnalyticsTracker.getInstance().trackPairs1("COIN_PACK_PURCHASED", "SEGMENT_NUM", "" + EventBus.getGame().getSegment().getCurrentSegment());
  }

  @Override
  public void onCancel() {
    owner.dialog.show2();
  }
}
