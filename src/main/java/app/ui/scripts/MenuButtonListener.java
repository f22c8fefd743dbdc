package app.ui.scripts;

import app.core.EventBus;

/**
 * Click handler. It plays the click sound, then moves the play screen to Earth.
 */
class MenuButtonListener extends d.b.b.g.a.c.f_2 {
    final HudButtonsScript parent;

    MenuButtonListener(HudButtonsScript parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");
        this.parent.game.getPlayScreen().jumpToEarth();
    }
}
