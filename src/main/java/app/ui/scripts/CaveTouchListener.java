/*
 * Gives press feedback for an actor held by a ListenerHolder. While the holder is not selected,
 * touch down and touch up are forwarded to the holder's listeners. An accepted press shrinks the
 * actor to 85%, and the release grows it back and plays the click sound.
 */
package app.ui.scripts;

import app.core.EventBus;

class CaveTouchListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ListenerHolder owner;

    CaveTouchListener(ListenerHolder listenerHolder) {
        super();
        this.owner = listenerHolder;
    }

    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        if (this.owner.selected) {
            // Returning false means the stage does not route the matching touchUp here, so an
            // ignored press gets no scale restore or sound.
            return false;
        }
        int i = 0;
        while (i < this.owner.listeners.size) {
            this.owner.listeners.get(i).touchDown(event, x, y, pointer, button);
            i++;
        }
        boolean accepted = super.touchDown(event, x, y, pointer, button);
        if (accepted) {
            this.owner.actor.setScale(this.owner.actor.getScaleX() * 0.85f, this.owner.actor.getScaleY() * 0.85f);
        }
        return accepted;
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        if (!this.owner.selected) {
            int i = 0;
            while (i < this.owner.listeners.size) {
                this.owner.listeners.get(i).touchUp(event, x, y, pointer, button);
                i++;
            }
            this.owner.actor.setScale(this.owner.actor.getScaleX() / 0.85f, this.owner.actor.getScaleY() / 0.85f);
            EventBus.getGame().sound.playSound("button_click");
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
