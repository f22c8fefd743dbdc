/*
 * Callback for the buy amount dialog. onAmountChosenFor shows the total cost of the amount being
 * picked. onAmountChosen checks that the total is affordable, then adds the items, spends the
 * price and saves.
 */
package app.ui.scripts;

import com.gartevik.demolisher.data.vo.PriceVO;

import app.core.EventBus;
import app.guild.ui.ContributionPopup;

class SellAmountListener implements ContributionPopup.ContributionCallback {

    final BuyClickListener2 owner;

    SellAmountListener(BuyClickListener2 buyClickListener2) {
        this.owner = buyClickListener2;
    }

    public void onAmountChosen(final int i) {
        // The total is unit price times amount, so 3 units at 50 cost 150; an unaffordable total
        // changes nothing.
        if (EventBus.getGame().userData.canAfford(new PriceVO(this.owner.owner.price * i))) {
            EventBus.getGame().userData.addItem(this.owner.owner.sellable.getName(), i);
            EventBus.getGame().userData.spend(new PriceVO(this.owner.owner.price * i));
            EventBus.getGame().saveManager.save();
        }
    }

    public void onAmountChosenFor(final int i, final com.badlogic.gdx.scenes.scene2d.ui.Label k) {
        k.setText("" + i * this.owner.owner.price);
    }
}
