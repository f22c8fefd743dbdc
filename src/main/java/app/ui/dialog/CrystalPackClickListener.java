/*
 * Click listener for one crystal pack in the shop screen. It plays the click sound and dispatches
 * a PURCHASE_PRODUCT event carrying the pack's id. The purchase itself is left to whatever handles
 * that event.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.CrystalPackVO;

class CrystalPackClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ShopScreen owner;
    /**
     * The pack whose id is sent on click.
     */
    final CrystalPackVO pack;

    CrystalPackClickListener(ShopScreen owner, CrystalPackVO pack) {
        this.owner = owner;
        this.pack = pack;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.play("button_click");
        EventBus.dispatch("PURCHASE_PRODUCT", this.pack.getId());
    }
}
