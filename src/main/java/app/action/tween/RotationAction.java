/*
 * Turns a particle effect's item. begin stores the item's current rotation in startValue, and each
 * update sets the rotation linearly between that start and endValue by the progress percent, so
 * the turn continues from the current angle.
 */
package app.action.tween;

import app.game.core.components.ParticleEffectComponent;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

/**
 * Tweens item.rotation (degrees) from its value at begin to endValue.
 */
public class RotationAction<T extends RotationData> extends TemporalAction<T> {

    private ComponentMapper<ParticleEffectComponent> mapper;

    public RotationAction() {
        mapper = ComponentMapper.getFor(ParticleEffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        ParticleEffectComponent cmp = mapper.get(entity);
        // Example: a start of 30 and an end of 90 give 60 at percent 0.5.
        cmp.item.rotation = data.startValue + (data.endValue - data.startValue) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        data.startValue = mapper.get(entity).item.rotation;
    }
}
