package app.ui.scripts;

import com.badlogic.gdx.utils.j;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import d.b.b.g.a.c.f_2;

public class ListenerHolder {
    protected final j<f_2> listeners;
    CompositeActor actor;
    boolean selected;

    /**
     * The touch listener is attached here, once per holder.
     */
    public ListenerHolder(CompositeActor actor) {
        listeners = new j<>(0);
        this.actor = actor;
        this.actor.setOrigin(1);
        attachListener();
    }

    private void attachListener() {
        actor.addListener(new CaveTouchListener(this));
    }

    /**
     * Returns true only when the listener was added; otherwise the list is left as it was.
     */
    public boolean addIfAbsent(f_2 listener) {
        if(!listeners.a(listener, true)) {
            listeners.add(listener);
            return true;
        }
        return false;
    }
}
