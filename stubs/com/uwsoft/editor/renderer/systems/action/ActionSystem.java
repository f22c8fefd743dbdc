// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.systems.action;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.components.ActionComponent;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

/**
 * Runs the actions that Actions.addAction put on entities, once per engine update; an action is
 * dropped when it finishes, and the component when none is left. The engine that holds the
 * entities must have this system added.
 */
public class ActionSystem extends IteratingSystem {
    private final Array<ActionData> running = new Array<>();

    public ActionSystem() {
        super(Family.all(ActionComponent.class).get());
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        ActionComponent component = ComponentRetriever.get(entity, ActionComponent.class);
        // Removed by another entity's action in this update: the family lets go of it afterwards.
        if (component == null) return;
        // A step may add or remove actions on this entity (a run action often does), so the
        // step goes over a copy and skips what was removed meanwhile.
        running.clear();
        running.addAll(component.dataArray);
        for (int i = 0; i < running.size; i++) {
            ActionData data = running.get(i);
            if (!component.dataArray.contains(data, true)) continue;
            if (Actions.act(deltaTime, entity, data)) {
                component.dataArray.removeValue(data, true);
            }
        }
        running.clear();
        if (component.dataArray.size == 0 && ComponentRetriever.get(entity, ActionComponent.class) == component) {
            entity.remove(ActionComponent.class);
        }
    }
}
