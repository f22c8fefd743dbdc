/*
 * Each click plays the click sound and moves the owner's planet navigator back to the previous
 * entry.
 */
package app.ui.scripts;

import app.core.EventBus;

class PreviousClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final HudButtonsScript owner;

    PreviousClickListener(final HudButtonsScript hudButtonsScript) {
        super();
        this.owner = hudButtonsScript;
    }

    public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.play("button_click");
        this.owner.planet.navigator.previous();
    }
}
