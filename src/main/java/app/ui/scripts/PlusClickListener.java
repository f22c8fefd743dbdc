package app.ui.scripts;

import app.core.EventBus;

/**
 * Plus button on the crystal counter. It plays the click sound, then shows the play HUD menu.
 */
class PlusClickListener extends d.b.b.g.a.c.f_2 {
    final CrystalCounterScript script;

    PlusClickListener(CrystalCounterScript script) {
        this.script = script;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        script.game.playHud.menu.show();
    }
}
