/*
 * Handles the load button: while the player is not busy, it disables, half-fades and red-tints the
 * button, then sends the dialog's state request with its listener.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.util.ActorTint;

class MakeTimeClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final SavedGamesDialog owner;

    MakeTimeClickListener(SavedGamesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        if (owner.getGame().player.busy) return;
        owner.loadButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        owner.loadButton.getColor().a = 0.5f;
        ActorTint.tintRed(owner.loadButton);
        System.out.println("Make Time Request");
        EventBus.getGame().sendRequest(owner.stateBroadcaster, owner.dialogListener);
    }
}
