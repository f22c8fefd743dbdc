package app.action.tween;

import com.badlogic.gdx.math.MathUtils;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;
import com.badlogic.ashley.core.Entity;

/**
 * Moves the transform from its start toward (endX, endY). Adds 10 × MathUtils.sin and 10 ×
 * MathUtils.cos of passedTime × frequency to x and y.
 */
public class ShakeAction<T extends ShakeData> extends TemporalAction<T> {

    @Override
    public void update(float percent, Entity entity, T data) {
        TransformComponent transform = ComponentRetriever.get(entity, TransformComponent.class);
        float nx = data.startX + (data.endX - data.startX) * percent;
        float ny = data.startY + (data.endY - data.startY) * percent;
        float offX = MathUtils.sin(data.passedTime * data.frequency) * 10f;
        float offY = MathUtils.cos(data.passedTime * data.frequency) * 10f;
        transform.x = nx + offX;
        transform.y = ny + offY;
    }

    /** Ends on (endX, endY) itself, without the oscillation's last offset. */
    @Override
    public void end(Entity entity, T data) {
        TransformComponent transform = ComponentRetriever.get(entity, TransformComponent.class);
        transform.x = data.endX;
        transform.y = data.endY;
    }

    @Override
    public void begin(Entity entity, T data) {
        // The start comes from the current transform, so the shake begins wherever the entity is.
        TransformComponent transform = ComponentRetriever.get(entity, TransformComponent.class);
        data.startX = transform.x;
        data.startY = transform.y;
    }
}
