/*
 * Handles picks from the trade location list. When updateTerraformTiles() is non-null, which is
 * the same test act() uses to drive the progress bar, the change goes through a confirm dialog
 * with a TradeCallback; otherwise the location is applied at once. Unlock requests do nothing.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.data.vo.TradeLocationVO;

import app.core.EventBus;
import app.ui.scripts.TradeLocationItem;

class LocationSelectListener implements TradeLocationItem.TradeLocationListener {
    final TradeBuildingDialog dialog;

    LocationSelectListener(TradeBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void select(final TradeLocationVO locationVO) {
        if(dialog.getScript3().updateTerraformTiles() != null) {
            EventBus.getGame().dialogs.confirmDialog.show(EventBus.translate("$CD_ARE_YOU_SURE"), EventBus.translate("$CD_LOCATION"), new TradeCallback(this, locationVO));
        } else {
            dialog.setSelectedLocation(locationVO);
        }
    }

    @Override
    public void unlock(TradeLocationVO locationVO) {
    }
}
