/*
 * Drives a badge made of a background image and a text label, which init finds by name and which
 * must exist before setText or hide are called. setText hides the badge for "0". If the text has
 * not changed it does nothing more; otherwise it sets the text and pulses the background.
 */
package app.ui.scripts;

import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class NotifBadge implements IActorScript {

    private CompositeActor actor;
    Label textLabel;
    Image bgImage;

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;

        bgImage = this.actor.getItem("bg", Image.class);
        textLabel = this.actor.getItem("text", Label.class);
    }

    public void setText(String text) {

        if (text.equals("0")) {
            actor.setVisible(false);
            return;
        } else {
            actor.setVisible(true);
        }

        // Equal text returns before the pulse, so repeated updates with the same count do not
        // retrigger it; the "0" check comes first, so a "0" still hides the badge.
        if (text.equals(textLabel.getText().toString())) {
            return;
        }

        textLabel.setText(text);
        bgImage.clearActions();
        // The pulse is 0.2 s up to 1.5x and 0.1 s back, both with circle easing; clearing first
        // restarts a pulse that is still running.
        bgImage.addAction(Actions.sequence(Actions.run(new ResetOriginRunnable(this)), Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.circle), Actions.scaleTo(1f, 1f, 0.1f, Interpolation.circle)));
    }

    public void hide() {
        actor.setVisible(false);
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }
}
