// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.systems.action.logic;

import com.badlogic.ashley.core.Entity;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;

/** Runs every action data of one kind; the state lives in the data, so one instance serves all. */
public abstract class ActionLogic<T extends ActionData> {
    /** Advances the action by delta seconds; true once it has finished. */
    public abstract boolean act(float delta, Entity entity, T data);
}
