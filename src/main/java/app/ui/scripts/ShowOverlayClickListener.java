/*
 * Click handler that plays the click sound before the base click handling, then shows the overlay
 * dialog, passing true to its show method.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShowOverlayClickListener extends ClickListener {
    final HudButtonsScript screen;

    ShowOverlayClickListener(HudButtonsScript script) {
        this.screen = script;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        EventBus.getGame().soundManager.playSound("button_click");
        super.clicked(event, x, y);
        this.screen.game.uiManager.overlayDialog.show(true);
    }
}
