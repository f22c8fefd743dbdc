/*
 * Confirm handler for the double-earnings offer: it pays the crystal price, applies the doubled
 * resources and closes the dialog, while cancelling only closes it.
 */
package app.ui.dialog;

class DoubleEarningsCallback implements ConfirmDialog.ConfirmCallback {
    final ConfirmDoubleListener owner;

    DoubleEarningsCallback(ConfirmDoubleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // The crystals are spent before the doubled resources are applied.
        owner.dialog.getGame().player.spendCrystals(owner.dialog.doubleAmount, "DOUBLE_EARNINGS");
        owner.dialog.applyDoubleResources();
        owner.dialog.hide();
    }

    @Override
    public void onCancel() {
        owner.dialog.hide();
    }
}
