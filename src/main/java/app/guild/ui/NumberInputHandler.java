/*
 * Handles text typed for the contribution popup. Valid numbers are clamped to the range from 0 to
 * the slider max and set on the popup's amount slider. The input dialog is confirmed after every
 * input, valid or not, and cancelling does nothing.
 */
package app.guild.ui;

import app.input.TextInputListener;
import app.core.EventBus;

class NumberInputHandler implements TextInputListener {
    final ContributionPopup popup;

    NumberInputHandler(ContributionPopup contributionPopup) {
        this.popup = contributionPopup;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onInput(String str) {
        if (EventBus.getGame().ui.amountRules.isValid(str)) {
            // Once the amount rules report a count of 10 or more, the typed value is dropped and a
            // limit message is shown instead.
            if (EventBus.getGame().ui.amountRules.getCount() >= 10) {
                EventBus.getGame().ui.amountRules.showLimitReached();
            } else {
                int value = Integer.parseInt(str);
                if (value > this.popup.amountChanger.getMax()) {
                    value = (int) this.popup.amountChanger.getMax();
                }
                if (value < 0) {
                    value = 0;
                }
                this.popup.amountChanger.setValueAndLabel(value);
            }
        } else {
            EventBus.getGame().ui.amountRules.showInvalidInput();
        }
        EventBus.getGame().inputDialog.confirm();
    }
}
