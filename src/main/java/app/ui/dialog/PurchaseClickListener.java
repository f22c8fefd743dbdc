/*
 * Buy button listener for a BuildingUpgradeDialog. If the player can afford the dialog's price, it
 * reports success to the dialog's source and plays a click sound. Otherwise it opens a quick offer
 * for that price under the pickaxe source key. The dialog hides in both cases.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PurchaseClickListener extends ClickListener {

    final BuildingUpgradeDialog owner;

    PurchaseClickListener(BuildingUpgradeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (owner.getGame().player.canAfford(owner.price)) {
            owner.source.onResult(true);
            EventBus.getGame().soundManager.playSound("button_click");
            owner.hide();
        } else {
            EventBus.getGame().shopOffers.showQuickOffer(
                    owner.price,
                    "QUICK_OFFER_SOURCE_PICKAXE");
            owner.hide();
        }
    }
}
