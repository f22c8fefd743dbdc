/*
 * Buy-button listener for the offline mining boost. It carries the price, multiplier and duration
 * read in OfflineBoostView.setup. On click it only opens a confirmation dialog, and
 * OfflineBoostConfirm then makes the purchase with these values.
 */
package shop.offers;

import app.core.EventBus;

class OfflineBoostClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final OfflineBoostView owner;
    final int cost;
    final float boostMultiplier;
    final float boostTime;

    OfflineBoostClickListener(OfflineBoostView view, int price, float multiplier, float time) {
        this.owner = view;
        this.cost = price;
        this.boostMultiplier = multiplier;
        this.boostTime = time;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().ui.confirmDialog.show(EventBus.translate("$CD_LBL_ARE_YOU_SURE_OFFLINE_FAST"), EventBus.translate("$O2D_LBL_CONFIRMATION"), new OfflineBoostConfirm(this));
    }
}
