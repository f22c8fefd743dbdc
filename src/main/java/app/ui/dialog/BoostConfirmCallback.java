/*
 * Handles the answer to the boost-all confirmation. On confirm it checks the crystal balance
 * against the owning dialog's totalBoostPrice, read through the click listener's owner. It then
 * either spends the crystals, cancels the boosts and saves, or shows the insufficient-crystals
 * dialog.
 */
package app.ui.dialog;

import app.core.EventBus;

class BoostConfirmCallback implements ConfirmDialog.ConfirmCallback {
    final BoostAllClickListener owner;

    BoostConfirmCallback(BoostAllClickListener listener) {
        owner = listener;
    }

    @Override
    public void onConfirm() {
        if (EventBus.getGame().player.hasCrystals(owner.owner.totalBoostPrice)) {
            EventBus.getGame().player.spendCrystals(owner.owner.totalBoostPrice, "CRYSTAL_BOOST_ALL_MINING_BUILDINGS");
            owner.owner.cancelBoosts();
            // Saving comes after both the spend and cancelBoosts.
            EventBus.getGame().saveManager.save();
        } else {
            EventBus.getGame().uiManager.insufficientCrystalsDialog.show(owner.owner, true);
        }
    }

    /**
     * Declining spends nothing and changes no state.
     */
    @Override
    public void onCancel() {
    }
}
