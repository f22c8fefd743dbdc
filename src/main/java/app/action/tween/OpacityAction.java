/*
 * Tweens the alpha of the entity's ParticleEffectComponent block from its value at begin to
 * endValue; with start 0.2, end 1 and percent 0.5, update writes 0.6.
 */
package app.action.tween;

import app.game.core.components.ParticleEffectComponent;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

public class OpacityAction<T extends OpacityData> extends TemporalAction<T> {

    private ComponentMapper<ParticleEffectComponent> mapper;

    public OpacityAction() {
        mapper = ComponentMapper.getFor(ParticleEffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        ParticleEffectComponent cmp = mapper.get(entity);
        cmp.block.alpha = data.startValue + (data.endValue - data.startValue) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        // Read here rather than at construction, so the tween starts from the block's alpha when
        // the action begins.
        data.startValue = mapper.get(entity).block.alpha;
    }
}
