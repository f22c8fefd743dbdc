package app.guild.ui;

import app.core.EventBus;
import app.input.TextInputListener;

class AmountInputCallback implements TextInputListener {
    final WarehouseDialog dialog;

    AmountInputCallback(WarehouseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Accepted input is clamped to 0..5000, so 7000 becomes 5000. Once the rules count reaches 10,
     * the limit notice shows instead. itemTable.invalidate() runs on every path, cancel included.
     */
    @Override
    public void onInput(String value) {
        if (EventBus.getGame().hud.amountRules.isValid(value)) {
            if (EventBus.getGame().hud.amountRules.getCount() >= 10) {
                EventBus.getGame().hud.amountRules.showLimitReached();
            } else {
                int num = Integer.parseInt(value);
                if (num > 5000) {
                    num = 5000;
                }
                if (num < 0) {
                    num = 0;
                }
                dialog.amountChanger.setValue(num);
            }
        } else {
            EventBus.getGame().hud.amountRules.showInvalidInput();
        }
        dialog.itemTable.invalidate();
    }

    @Override
    public void onCancel() {
        dialog.itemTable.invalidate();
    }
}
