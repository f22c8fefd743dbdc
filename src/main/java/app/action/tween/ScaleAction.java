package app.action.tween;

import app.game.core.components.ParticleEffectComponent;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import d.b.a.a.b_2;
import d.b.a.a.f_2;

/**
 * Tweens block.scale from its value at begin to endValue.
 */
public class ScaleAction<T extends ScaleData> extends TemporalAction<T> {

    private b_2<ParticleEffectComponent> mapper;

    public ScaleAction() {
        mapper = b_2.a(ParticleEffectComponent.class);
    }

    @Override
    protected void update(float percent, f_2 entity, T data) {
        ParticleEffectComponent cmp = mapper.a(entity);
        cmp.block.scale = data.startValue + (data.endValue - data.startValue) * percent;
    }

    @Override
    public void begin(f_2 entity, T data) {
        // The start is read from the block, so scaling begins at the current scale.
        data.startValue = mapper.a(entity).block.scale;
    }
}
