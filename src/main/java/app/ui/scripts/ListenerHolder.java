/*
 * Wraps a composite actor, centers its origin and attaches one CaveTouchListener that is given
 * this holder. It also keeps its own list of click listeners, which addIfAbsent fills without
 * duplicates.
 */
package app.ui.scripts;

import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ListenerHolder {
    protected final DelayedRemovalArray<ClickListener> listeners;
    CompositeActor actor;
    boolean selected;

    public ListenerHolder(CompositeActor actor) {
        listeners = new DelayedRemovalArray<>(0);
        this.actor = actor;
        // Alignment value 1 is libGDX Align.center, so scaling and rotation pivot on the actor's
        // middle.
        this.actor.setOrigin(1);
        attachListener();
    }

    private void attachListener() {
        actor.addListener(new CaveTouchListener(this));
    }

    public boolean addIfAbsent(ClickListener listener) {
        // Passing true makes contains compare by reference, so two distinct but equal listeners
        // can both be added.
        if(!listeners.contains(listener, true)) {
            listeners.add(listener);
            return true;
        }
        return false;
    }
}
