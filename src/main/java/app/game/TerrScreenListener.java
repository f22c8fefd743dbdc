package app.game;

import app.core.EventBus;

/**
 * Terraforming-screen button: enters terraforming mode, which hides this button and shows the
 * close button (CloseTerraformingListener).
 */
class TerrScreenListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    TerrScreenListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        super.clicked(ev, a, b);
        EventBus.getGame().sound.playSound("button_click");
        this.owner.enterTerraformingMode();
    }
}
