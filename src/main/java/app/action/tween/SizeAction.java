/*
 * Tweens the width and height of the entity's ParticleEffectComponent block from their values at
 * begin to (endWidth, endHeight); start 10×10 and end 30×20 at percent 0.5 give 20×15.
 */
package app.action.tween;

import app.game.core.components.ParticleEffectComponent;
import app.scene.composite.BlockItem;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

public class SizeAction<T extends SizeData> extends TemporalAction<T> {

    private ComponentMapper<ParticleEffectComponent> mapper;

    public SizeAction() {
        mapper = ComponentMapper.getFor(ParticleEffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        ParticleEffectComponent cmp = mapper.get(entity);
        cmp.block.width = data.startWidth + (data.endWidth - data.startWidth) * percent;
        cmp.block.height = data.startHeight + (data.endHeight - data.startHeight) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        BlockItem block = mapper.get(entity).block;
        data.startWidth = block.width;
        data.startHeight = block.height;
    }

    /**
     * Empty, so the size stays as the last update left it.
     */
    @Override
    public void end(Entity entity, T data) {
    }
}
