/*
 * Switches a composite between its "on" and "off" layers, keeping one visible and the other
 * hidden, and remembers the current side for isOn and toggle. init must run before setOn, toggle
 * or reset, since they use the stored actor. isOn starts false without any layer being changed.
 */
package app.ui.scripts;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

public class ToggleScript implements IActorScript {
    private CompositeActor actor;
    private boolean visible;

    public void setOn(boolean value) {
        actor.setLayerVisibility("on", value);
        actor.setLayerVisibility("off", !value);
        visible = value;
    }

    public void toggle() {
        visible = !visible;
        setOn(visible);
    }

    @Override
    public void init(CompositeActor item) {
        actor = item;
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    public boolean isOn() {
        return visible;
    }

    /** Switches back to "off", the cleared state. */
    public void reset() {
        setOn(false);
    }
}
