/*
 * Fades in one named item of the entity's effect composite. begin shows the item at alpha 0, and
 * update raises its alpha from 0 toward data.endValue by the progress percent.
 */
package app.action.tween;

import app.game.core.components.EffectComponent;
import app.scene.composite.BlockItem;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

/**
 * Shows the container item named in data.name and fades it in from transparent to data.endValue.
 */
public class SkinVisibleAction<T extends TintData> extends TweenAction<T> {

    private ComponentMapper<EffectComponent> mapper;

    public SkinVisibleAction() {
        mapper = ComponentMapper.getFor(EffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        BlockItem item = mapper.get(entity).composite.getGrid(data.name);
        item.alpha = data.startValue + (data.endValue - data.startValue) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        BlockItem item = mapper.get(entity).composite.getGrid(data.name);
        // Alpha is set to 0 together with visible, so the item does not show at its previous alpha
        // before the first update.
        item.visible = true;
        item.alpha = 0;
        // Example: an endValue of 0.8 gives alpha 0.2 at percent 0.25.
        data.startValue = 0;
    }
}
