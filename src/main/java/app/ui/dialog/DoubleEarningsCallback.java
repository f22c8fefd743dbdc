package app.ui.dialog;

class DoubleEarningsCallback implements ConfirmDialog.ConfirmCallback {
    final DoubleEarningsListener owner;

    DoubleEarningsCallback(DoubleEarningsListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // Spends, applies the effect, then hides. Cancel only hides.
        owner.dialog.getGame().gameData.spendCrystals(owner.dialog.cost, "DOUBLE_EARNINGS");
        owner.dialog.applyDoubleEarnings();
        owner.dialog.hide();
    }

    @Override
    public void onCancel() {
        owner.dialog.hide();
    }
}
