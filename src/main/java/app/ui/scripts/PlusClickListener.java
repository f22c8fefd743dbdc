/*
 * Click handler for the crystal counter's plus button: it plays the button_click sound and shows
 * the shop of the GameScreen held by the CrystalCounterScript.
 */
package app.ui.scripts;

import app.core.EventBus;

class PlusClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final CrystalCounterScript script;

    PlusClickListener(CrystalCounterScript script) {
        this.script = script;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        script.game.shop.show();
    }
}
