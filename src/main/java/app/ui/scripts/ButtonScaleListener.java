/*
 * Gives press feedback to a LearnButtonScript's actor, which must be a Group: it shrinks to 93
 * percent while touched and returns to full size on release.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ButtonScaleListener extends InputListener {

    final LearnButtonScript script;

    ButtonScaleListener(LearnButtonScript script) {
        this.script = script;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        ((Group) script.actor).setTransform(true);
        script.actor.setScale(0.93f);
        // Returning true makes this listener receive the matching touchUp, which undoes the scale
        // and the transform.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ((Group) script.actor).setTransform(false);
        script.actor.setScale(1);
        super.touchUp(event, x, y, pointer, button);
    }
}
