/*
 * Actor script for a learn button. init centres the actor's origin and attaches a
 * ButtonScaleListener, and dispose detaches that same listener, so init must run before dispose.
 */
package app.ui.scripts;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public class LearnButtonScript implements IActorScript {
    Actor actor;
    private EventListener listener;

    @Override
    public void dispose() {
        actor.removeListener(listener);
    }

    @Override
    public void init(CompositeActor compositeActor) {
        actor = compositeActor;
        // A centred origin makes scaling and rotation pivot on the middle of the button.
        actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
        listener = new ButtonScaleListener(this);
        actor.addListener(listener);
    }

    @Override
    public void act(float v) {
    }
}
