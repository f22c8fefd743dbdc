/*
 * Confirm callback for buying an offline mining boost with crystals. The amount, boost value,
 * duration and owner all come from the wrapping OfflineFastConfirmListener.
 */
package app.ui.dialog;

import app.core.EventBus;

class OfflineMiningBoostListener implements ConfirmDialog.ConfirmCallback {
    final OfflineFastConfirmListener listener;

    OfflineMiningBoostListener(OfflineFastConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        // The listener's index is the crystal amount, used for both the check and the spend. On
        // success the boost is set and a timer is scheduled for hours * 3600, so 2 hours gives
        // 7200, with the owner as its callback. The save comes after these steps, so all of them
        // are stored together. Without enough crystals an info dialog is shown and nothing
        // changes.
        if (this.listener.owner.getGame().userData.hasCrystals(this.listener.index)) {
            this.listener.owner.getGame().userData.spendCrystals(this.listener.index, "OFFLINE_MINING_BOOST");
            this.listener.owner.getGame().userData.setOfflineBoost(this.listener.boostValue);
            this.listener.owner.getGame().userData.getScheduler().addTimer("OFFLINE_MINING_BOOS_TIME_KEY", (int) (this.listener.hours * 60.0F * 60.0F), this.listener.owner);
            this.listener.owner.getGame().saveManager.save();
            this.listener.owner.showChests();
            EventBus.getGame().soundManager.playSound("button_click");
        } else {
            this.listener.owner.getGame().dialogs.infoDialog.show(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGH_CRYSTALS"), EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS"));
        }

    }

    @Override
    public void onCancel() {
    }
}
