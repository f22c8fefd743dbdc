// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.systems.action.logic;

import com.badlogic.ashley.core.Entity;
import com.uwsoft.editor.renderer.systems.action.data.TemporalData;

/**
 * An action over time: begin on its first step, update with the interpolated fraction of the
 * duration passed (0 to 1) on every step, end after the step that reaches 1.
 */
public abstract class TemporalAction<T extends TemporalData> extends ActionLogic<T> {

    @Override
    public boolean act(float delta, Entity entity, T data) {
        if (data.complete) return true;
        if (!data.began) {
            begin(entity, data);
            data.began = true;
        }
        data.passedTime += delta;
        boolean complete = data.passedTime >= data.duration;
        float percent = complete ? 1 : data.passedTime / data.duration;
        if (data.interpolation != null) {
            percent = data.interpolation.apply(percent);
        }
        update(percent, entity, data);
        if (complete) {
            data.complete = true;
            end(entity, data);
        }
        return complete;
    }

    public void begin(Entity entity, T data) {
    }

    public void end(Entity entity, T data) {
    }

    protected abstract void update(float percent, Entity entity, T data);
}
