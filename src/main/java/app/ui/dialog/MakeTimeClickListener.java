package app.ui.dialog;

import app.core.EventBus;
import app.util.ActorTint;

class MakeTimeClickListener extends d.b.b.g.a.c.f_2 {

    final SavedGamesDialog owner;

    MakeTimeClickListener(SavedGamesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);

        // Ignored while the player is busy. Otherwise the load button is disabled, dimmed and
        // tinted red before the request is sent.
        if (owner.getGame().player.busy) return;
        owner.loadButton.setTouchable(d.b.b.g.a.j.disabled);
        owner.loadButton.getColor().M = 0.5f;
        ActorTint.tintRed(owner.loadButton);
        System.out.println("Make Time Request");
        EventBus.getGame().sendRequest(owner.stateBroadcaster, owner.dialogListener);
    }
}
