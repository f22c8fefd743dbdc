package app.game;

import app.core.EventBus;

/**
 * Earth location button, shown while at the terraforming location: travels back to Earth.
 */
class EarthLocationListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    EarthLocationListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        super.clicked(ev, a, b);
        EventBus.getGame().sound.playSound("button_click");
        this.owner.gameScreen.getPlayScreen().jumpToEarth();
    }
}
