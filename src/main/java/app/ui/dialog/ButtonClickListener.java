/*
 * Click handler that plays the click sound, first creating the sound manager if it is still null,
 * and then hides the log tabs screen.
 */
package app.ui.dialog;

import app.core.EventBus;

class ButtonClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final LogTabsScreen screen;

    ButtonClickListener(LogTabsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (EventBus.getGame().soundManager == null) {
            EventBus.getGame().initSoundManager();
        }

        EventBus.getGame().soundManager.playSound("button_click");
        this.screen.hide();
    }
}
