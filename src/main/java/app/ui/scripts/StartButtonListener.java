/*
 * Click handler for the free chest script: plays the click sound, hides the chest through the
 * script, then opens the free chest dialog, in that order.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StartButtonListener extends ClickListener {
    final FreeChestScript panel;

    StartButtonListener(FreeChestScript freeChestScript) {
        this.panel = freeChestScript;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.playSound("button_click");
        this.panel.hideChest();
        this.panel.game.uiManager.freeChestDialog.show();
    }
}
