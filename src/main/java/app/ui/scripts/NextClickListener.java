package app.ui.scripts;

import app.core.EventBus;

/**
 * Plays a click and moves the planet navigator forward one step.
 */
class NextClickListener extends d.b.b.g.a.c.f_2 {
    final HudButtonsScript owner;

    NextClickListener(final HudButtonsScript hudButtonsScript) {
        super();
        this.owner = hudButtonsScript;
    }

    public void clicked(final d.b.b.g.a.f_2 event, final float x, final float y) {
        super.clicked(event, x, y);
        EventBus.getGame().soundManager.play("button_click");
        this.owner.planet.navigator.next();
    }
}
