package app.ui.scripts;

import app.core.EventBus;

/**
 * Media button of the info view. Play and stop are handled by the button's VoxPlayerScript; this
 * listener gives the button its click sound.
 */
class FullInfoMediaButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final DiscoveryPanelScript owner;

    FullInfoMediaButtonListener(DiscoveryPanelScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");
    }
}
