/*
 * On a click, lets ClickListener update its own state, plays the coin sound and asks the owning
 * panel to collect the amount of its coinPrice, read at click time.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CoinClickListener extends ClickListener {
    final WarehouseItemPanel owner;

    CoinClickListener(WarehouseItemPanel paramWarehouseItemPanel) {
        this.owner = paramWarehouseItemPanel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent paramEvent, float paramFloat1, float paramFloat2) {
        super.clicked(paramEvent, paramFloat1, paramFloat2);
        EventBus.game().soundManager.play("coin");
        int i = this.owner.coinPrice.getAmount();
        this.owner.requestCollect(i);
    }
}
