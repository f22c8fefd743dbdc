/*
 * Passes the material id picked in a trade item to TradeDialog.selectTrade, which updates the sell
 * panel.
 */
package app.ui.dialog;

import app.ui.scripts.MaterialItem;

class TradeSelectionListener implements MaterialItem.MaterialListener {

    final TradeDialog owner;

    TradeSelectionListener(TradeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(String materialTypeId) {
        owner.selectTrade(materialTypeId);
    }
}
