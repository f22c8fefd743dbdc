/*
 * Confirm-dialog callback for a chosen trade location: on confirm it calls onBoostClicked on the
 * listener's dialog and then setSelectedLocation with the location, in that order; cancelling does
 * nothing.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.ui.dialog.ConfirmDialog;
import com.gartevik.demolisher.data.vo.TradeLocationVO;

class TradeCallback implements ConfirmDialog.ConfirmCallback {
    final LocationSelectListener owner;
    final TradeLocationVO location;

    TradeCallback(LocationSelectListener owner, TradeLocationVO location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void onConfirm() {
        owner.dialog.onBoostClicked();
        owner.dialog.setSelectedLocation(location);
    }

    @Override
    public void onCancel() {
    }
}
