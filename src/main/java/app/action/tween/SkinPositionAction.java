/*
 * Moves one container item, looked up by data.name in the entity's EffectComponent, from its
 * position at begin to (endX, endY). The item is looked up again on every update, so it must stay
 * in the container for the whole tween.
 */
package app.action.tween;

import app.game.core.components.EffectComponent;
import app.scene.composite.BlockItem;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

public class SkinPositionAction<T extends SkinPositionData> extends TemporalAction<T> {

    private ComponentMapper<EffectComponent> mapper;

    public SkinPositionAction() {
        mapper = ComponentMapper.getFor(EffectComponent.class);
    }

    @Override
    public void update(float percent, Entity entity, T data) {
        EffectComponent cmp = mapper.get(entity);
        float nx = data.startX + (data.endX - data.startX) * percent;
        float ny = data.startY + (data.endY - data.startY) * percent;
        // The item is fetched after computing nx and ny; both axes use the same percent.
        BlockItem item = cmp.container.items.get(data.name);
        item.x = nx;
        item.y = ny;
    }

    @Override
    public void begin(Entity entity, T data) {
        EffectComponent cmp = mapper.get(entity);
        BlockItem item = cmp.container.items.get(data.name);
        data.startX = item.x;
        data.startY = item.y;
    }

    /**
     * Empty, so the item stays where the last update put it.
     */
    @Override
    public void end(Entity entity, T data) {
    }
}
