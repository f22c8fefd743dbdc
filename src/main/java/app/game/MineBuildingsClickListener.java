package app.game;

import app.core.EventBus;

/**
 * Mine buildings button: moves the shaft camera down to the mine. The button is hidden where
 * there is no mine to go to (terraforming, the extra location).
 */
class MineBuildingsClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    MineBuildingsClickListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        super.clicked(ev, a, b);
        EventBus.getGame().sound.playSound("button_click");
        this.owner.gameScreen.getPlayScreen().shaftController.moveToMine();
    }
}
