package app.ui.scripts;

import app.core.EventBus;

/**
 * Plays the click sound, then switches the RareItemScript to its other mode.
 */
class ActionClickListener extends d.b.b.g.a.c.f_2 {
    final RareItemScript page;

    ActionClickListener(RareItemScript page) {
        this.page = page;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.play("button_click");
        this.page.toggleMode();
    }
}
