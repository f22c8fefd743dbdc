/*
 * Opens the amount dialog for a sellable item, but only if the player can afford one unit at the
 * owner's price. The amounts chosen there are bought through SellAmountListener.
 */
package app.ui.scripts;

import com.gartevik.demolisher.data.vo.PriceVO;

import app.core.EventBus;

class BuyClickListener2 extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final SellableItemScript owner;

    BuyClickListener2(final SellableItemScript sellableItemScript) {
        super();
        this.owner = sellableItemScript;
    }

    public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
        super.clicked(event, x, y);
        // If even a single unit is unaffordable, the click does nothing.
        if (!EventBus.getGame().userData.canAfford(new PriceVO(this.owner.price))) {
            return;
        }
        EventBus.getGame().ui.amountDialog.show(this.owner.sellable.getName(), 5000L, this.owner.price, new SellAmountListener(this));
    }
}
