/*
 * Confirm callback for the terraforming script: confirming opens the quick offer for the stored
 * price, tagged as a building-upgrade source, and cancelling does nothing.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.core.EventBus;
import app.ui.dialog.ConfirmDialog;
import com.gartevik.demolisher.data.vo.PriceVO;

class TerraformingQuickOfferTask implements ConfirmDialog.ConfirmCallback {
    final TerraformingBuildingScript script;
    final PriceVO price;

    TerraformingQuickOfferTask(TerraformingBuildingScript script, PriceVO price) {
        this.script = script;
        this.price = price;
    }

    @Override
    public void onConfirm() {
        EventBus.getGame().quickOffers.show(this.price, "QUICK_OFFER_SOURCE_BUILDING_UPGRADE");
    }

    @Override
    public void onCancel() {
    }
}
