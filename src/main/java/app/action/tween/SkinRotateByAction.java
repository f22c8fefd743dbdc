/*
 * Turns one named item of the entity's effect composite. begin derives both ends from the item's
 * current rotation and data.amount, and update sets the rotation between them by the progress
 * percent.
 */
package app.action.tween;

import app.game.core.components.EffectComponent;
import app.scene.composite.BlockItem;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

/**
 * Turns the container item named in data.name by data.amount degrees from its rotation at begin.
 */
public class SkinRotateByAction<T extends SkinRotateByData> extends TweenAction<T> {

    private ComponentMapper<EffectComponent> mapper;

    public SkinRotateByAction() {
        mapper = ComponentMapper.getFor(EffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        // The item is looked up by data.name on every frame, so the name must stay valid for the
        // whole tween.
        BlockItem item = mapper.get(entity).composite.getGrid(data.name);
        item.rotation = data.startValue + (data.endValue - data.startValue) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        data.startValue = mapper.get(entity).composite.getGrid(data.name).rotation;
        // Example: a rotation of 45 at begin and an amount of 90 give an end of 135, and 90 at
        // percent 0.5.
        data.endValue = data.startValue + data.amount;
    }
}
