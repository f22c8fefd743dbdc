/*
 * Sell button handler: plays the coin sound and sells the slider's current amount through the
 * owner's sellItems.
 */
package app.ui.scripts;

import app.core.EventBus;

class SellClickListener2 extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MaterialSellScript owner;

    SellClickListener2(final MaterialSellScript materialSellScript) {
        super();
        this.owner = materialSellScript;
    }

    public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.play("coin");
        // The slider value is read at click time, so the amount sold is whatever the slider shows
        // at that moment.
        final int value = this.owner.amountChanger.getValue();
        this.owner.sellItems(value);
    }
}
