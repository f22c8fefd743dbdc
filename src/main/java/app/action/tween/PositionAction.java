/*
 * Moves the ParticleEffectComponent block from its position at begin to (endX, endY), tweening x
 * and y with the same percent; start (0, 0), end (100, 50) at percent 0.5 gives (50, 25).
 */
package app.action.tween;

import app.game.core.components.ParticleEffectComponent;
import app.scene.composite.BlockItem;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

public class PositionAction<T extends PositionData> extends TemporalAction<T> {

    private ComponentMapper<ParticleEffectComponent> mapper;

    public PositionAction() {
        mapper = ComponentMapper.getFor(ParticleEffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        ParticleEffectComponent cmp = mapper.get(entity);
        cmp.block.x = data.startX + (data.endX - data.startX) * percent;
        cmp.block.y = data.startY + (data.endY - data.startY) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        BlockItem block = mapper.get(entity).block;
        data.startX = block.x;
        data.startY = block.y;
    }

    /**
     * Empty, so the block stays where the last update put it.
     */
    @Override
    public void end(Entity entity, T data) {
    }
}
