/*
 * Click handler that plays the button_click sound through the game held by EventBus and then flips
 * the given RareItemScript's mode with toggleMode.
 */
package app.ui.scripts;

import app.core.EventBus;

class ActionClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final RareItemScript page;

    ActionClickListener(RareItemScript page) {
        this.page = page;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        this.page.toggleMode();
    }
}
