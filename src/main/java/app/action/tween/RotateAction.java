/*
 * Tweens the y field of the entity's ParticleEffectComponent block from its value at begin to
 * endValue; with start 0, end 90 and percent 0.5, update writes 45.
 */
package app.action.tween;

import app.game.core.components.ParticleEffectComponent;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

public class RotateAction<T extends RotateData> extends TemporalAction<T> {

    private ComponentMapper<ParticleEffectComponent> mapper;

    public RotateAction() {
        mapper = ComponentMapper.getFor(ParticleEffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        ParticleEffectComponent cmp = mapper.get(entity);
        cmp.block.y = data.startValue + (data.endValue - data.startValue) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        data.startValue = mapper.get(entity).block.y;
    }
}
