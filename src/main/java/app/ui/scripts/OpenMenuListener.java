/*
 * Click handler on the HUD buttons script: after the base click handling it plays the click sound
 * and shows the menu dialog from the game's UI manager.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OpenMenuListener extends ClickListener {
    final HudButtonsScript screen;

    OpenMenuListener(HudButtonsScript hudButtonsScript) {
        this.screen = hudButtonsScript;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.playSound("button_click");
        this.screen.game.uiManager.menuDialog.show();
    }
}
