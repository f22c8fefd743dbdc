/*
 * Scales one named item of the entity's effect composite. begin stores the item's current scales
 * as the start, and update sets scaleX and scaleY, each on its own, between that start and the
 * data's end scales by the progress percent.
 */
package app.action.tween;

import app.game.core.components.EffectComponent;
import app.scene.composite.BlockItem;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

/**
 * Tweens scaleX and scaleY of the container item named in data.name; a negative scaleX mirrors
 * the item.
 */
public class SkinScaleAction<T extends SkinScaleData> extends TweenAction<T> {

    private ComponentMapper<EffectComponent> mapper;

    public SkinScaleAction() {
        mapper = ComponentMapper.getFor(EffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        BlockItem item = mapper.get(entity).composite.getGrid(data.name);
        // Example: startX 1 and endX -1 give scaleX 0 at percent 0.5, so a mirroring flip passes
        // through a flat item halfway.
        item.scaleX = data.startX + (data.endX - data.startX) * percent;
        item.scaleY = data.startY + (data.endY - data.startY) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        BlockItem item = mapper.get(entity).composite.getGrid(data.name);
        data.startX = item.scaleX;
        data.startY = item.scaleY;
    }
}
