/*
 * Tweens the alpha of one container item, looked up by data.name in the entity's EffectComponent,
 * from its value at begin to endValue; start 0, end 1 at percent 0.25 gives 0.25.
 */
package app.action.tween;

import app.game.core.components.EffectComponent;
import app.scene.composite.BlockItem;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

public class TintAction<T extends TintData> extends TweenAction<T> {

    private ComponentMapper<EffectComponent> mapper;

    public TintAction() {
        super();
        mapper = ComponentMapper.getFor(EffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        EffectComponent cmp = mapper.get(entity);
        BlockItem item = cmp.container.items.get(data.name);
        item.alpha = data.startValue + (data.endValue - data.startValue) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        // The start is read when the action begins, so the tint continues from the item's current
        // alpha.
        data.startValue = mapper.get(entity).container.items.get(data.name).alpha;
    }
}
