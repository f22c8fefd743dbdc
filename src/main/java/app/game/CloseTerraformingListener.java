package app.game;

import app.core.EventBus;

/**
 * Close button of the terraforming screen: leaves terraforming mode. enterEarthMode hides this
 * button again and brings back the terraforming-screen button.
 */
class CloseTerraformingListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    CloseTerraformingListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        super.clicked(ev, a, b);
        EventBus.getGame().sound.playSound("button_click");
        this.owner.enterEarthMode();
    }
}
