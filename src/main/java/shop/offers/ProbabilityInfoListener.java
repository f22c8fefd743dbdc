/*
 * When clicked, opens a fixed chest drop-probability web page through the game's browser service;
 * ChestInfoListener2 registers it through the dialogs' setCloseListener.
 */
package shop.offers;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ProbabilityInfoListener extends ClickListener {

        final ChestInfoListener2 parent;

        ProbabilityInfoListener(ChestInfoListener2 parent) {
            this.parent = parent;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            EventBus.getGame().browser.openUrl("http://games.example/deep-town-quick-offer-chest-drop-probability-info");
        }
    }
