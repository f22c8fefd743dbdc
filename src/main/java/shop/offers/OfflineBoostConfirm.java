/*
 * Confirmation callback that buys the offline mining boost. On confirm it re-checks the balance,
 * then spends the cost, applies the multiplier, stores the duration, saves the offers, switches
 * the view to its active state and plays a click. If the player can't afford it, it shows a
 * not-enough-crystals dialog instead.
 */
package shop.offers;

import app.core.EventBus;
import app.ui.dialog.ConfirmDialog;

class OfflineBoostConfirm implements ConfirmDialog.ConfirmCallback {
    final OfflineBoostClickListener owner;

    OfflineBoostConfirm(OfflineBoostClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onConfirm() {
        if (EventBus.getGame().player.canAfford(this.owner.cost)) {
            EventBus.getGame().player.spend(this.owner.cost, "OFFLINE_MINING_BOOST");
            EventBus.getGame().player.applyBoost(this.owner.boostMultiplier);
            // The duration is multiplied by 60 × 60 before it is stored, so a boostTime of 2 is
            // saved as 7200.
            EventBus.getGame().services.storage.putInt("OFFLINE_MINING_BOOS_TIME_KEY", (int)(this.owner.boostTime *60f * 60f));
            EventBus.getGame().offers.save();
            this.owner.owner.showActiveState();
            EventBus.getGame().sound.playSound("button_click");
        } else {
            EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGH_CRYSTALS"), EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS"));
        }

    }

    /**
     * Cancelling leaves the balance, the boost and the view unchanged.
     */
    @Override
    public void onCancel() {
    }
}
