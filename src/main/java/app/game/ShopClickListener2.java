/*
 * On each click, runs the base click handling, plays the button-click sound through EventBus's
 * game, and then opens the shop dialog from the owning menu screen's context.
 */
package app.game;

import app.core.EventBus;

class ShopClickListener2 extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    ShopClickListener2(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float playerSpeedInTilesPerSecond, float v2) {
        super.clicked(ev, playerSpeedInTilesPerSecond, v2);
        EventBus.getGame().audio.play("button_click");
        this.owner.context.ui.shopDialog.show();
    }
}
