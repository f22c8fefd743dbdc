/*
 * On each click, runs the base click handling, opens the inventory dialog through the owning menu
 * screen's context, and then plays the button-click sound through the game reached by EventBus.
 */
package app.game;

import app.core.EventBus;

class InventoryClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    InventoryClickListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        super.clicked(ev, a, b);
        this.owner.context.ui.inventoryDialog.show();
        EventBus.getGame().audio.play("button_click");
    }
}
