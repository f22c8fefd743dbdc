package app.game;

import app.core.EventBus;

/**
 * Collections button: plays the click sound and opens the collection dialog.
 */
class CollectionsClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    CollectionsClickListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        super.clicked(ev, a, b);
        EventBus.getGame().sound.playSound("button_click");
        EventBus.getGame().ui.collectionDialog.show2();
    }
}
