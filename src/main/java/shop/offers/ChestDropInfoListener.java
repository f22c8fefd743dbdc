/*
 * Click handler that asks the game's browser service to open an external page showing chest drop
 * odds; it is attached as the OK action of the chests info dialog.
 */
package shop.offers;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;

// Opens the chest drop probability page.
class ChestDropInfoListener extends ClickListener {
    final ChestInfoListener owner;

    ChestDropInfoListener(ChestInfoListener owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        EventBus.getGame().browser.openUrl("http://games.example/deep-town-quick-offer-chest-drop-probability-info");
    }
}
