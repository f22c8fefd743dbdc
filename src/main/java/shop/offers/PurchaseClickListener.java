/*
 * Click handler for a crystal pack: it calls super first so ClickListener keeps its press state,
 * plays the click sound, and dispatches "PURCHASE_PRODUCT" with the pack id on the EventBus.
 */
package shop.offers;

import app.core.EventBus;
import com.gartevik.demolisher.data.vo.CrystalPackVO;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PurchaseClickListener extends ClickListener {
    final CrystalPackPanel owner;
    final CrystalPackVO pack;

    PurchaseClickListener(CrystalPackPanel owner, CrystalPackVO pack) {
        this.owner = owner;
        this.pack = pack;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float localX, float localY) {
        super.clicked(event, localX, localY);
        EventBus.getGame().sound.play("button_click");
        EventBus.dispatch("PURCHASE_PRODUCT", this.pack.getId());
    }
}
