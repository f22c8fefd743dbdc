/*
 * Click listener that opens one fixed web page through the game's browser service on each click,
 * without calling the base click handling first.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChestInfoListener extends ClickListener {
    final ChestInfoClickListener listener;

    ChestInfoListener(ChestInfoClickListener chestInfoClickListener) {
        listener = chestInfoClickListener;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().browser.openUrl("http://studio.example/quick-offer-chest-drop-probability-info");
    }
}
