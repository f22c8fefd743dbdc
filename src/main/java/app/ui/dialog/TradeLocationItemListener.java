/*
 * Forwards a trade location item's events to TradeLocationsDialog: a select calls selectLocation,
 * and an unlock calls onLocationUpdate with the same location.
 */
package app.ui.dialog;

import app.ui.scripts.TradeLocationItem;
import com.gartevik.demolisher.data.vo.TradeLocationVO;

class TradeLocationItemListener implements TradeLocationItem.TradeLocationListener {

    final TradeLocationsDialog owner;

    TradeLocationItemListener(TradeLocationsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void select(TradeLocationVO tradeLocationVO) {
        owner.selectLocation(tradeLocationVO);
    }

    @Override
    public void unlock(TradeLocationVO tradeLocationVO) {
        owner.onLocationUpdate(tradeLocationVO);
    }
}
