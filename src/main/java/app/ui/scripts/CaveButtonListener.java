package app.ui.scripts;

import app.core.EventBus;
import app.screen.effects.LocationScreen;
import d.b.b.g.a.a.a_2;

class CaveButtonListener extends d.b.b.g.a.c.f_2 {
    final CaveScript owner;

    CaveButtonListener(CaveScript owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        // Clicks are ignored unless the play screen is on Earth.
        if (EventBus.getGame().getPlayScreen().location != LocationScreen.LocationType.EARTH) {
            return;
        }
        // The first click after showHint also dismisses the tutorial hint.
        if (this.owner.hintShown) {
            this.owner.onClicked();
        }
        EventBus.getGame().getPlayScreen().routeController.focusSegment(113, 1.0f);
        // Dropping a sequence queued by an earlier click restarts it, so the cave location opens
        // once.
        this.owner.caveActor.clearActions();
        this.owner.caveActor.addAction(a_2.b(a_2.a(1.1f), a_2.a(new CaveOpenAction(this))));
    }
}
