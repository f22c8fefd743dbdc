package app.action.tween;

import app.game.core.components.ParticleEffectComponent;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

/**
 * Tweens item.z, the intensity that SpecialEffects.getParticleData exports with each x, y pair,
 * from its value at begin to endValue.
 */
public class IntensityAction<T extends IntensityData> extends TemporalAction<T> {

    private ComponentMapper<ParticleEffectComponent> mapper;

    public IntensityAction() {
        mapper = ComponentMapper.getFor(ParticleEffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        ParticleEffectComponent cmp = mapper.get(entity);
        cmp.item.z = data.startValue + (data.endValue - data.startValue) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        // The start is read from the item, so a pulse continues from the current intensity.
        data.startValue = mapper.get(entity).item.z;
    }
}
