/*
 * Tweens the scale field of one container item, looked up by data.name in the entity's
 * EffectComponent, from its value at begin to endValue; start 1, end 0 at percent 0.5 gives 0.5.
 */
package app.action.tween;

import app.game.core.components.EffectComponent;
import app.scene.composite.BlockItem;
import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

public class SkinAlphaAction<T extends SkinAlphaData> extends TemporalAction<T> {

    private ComponentMapper<EffectComponent> mapper;

    public SkinAlphaAction() {
        super();
        mapper = ComponentMapper.getFor(EffectComponent.class);
    }

    @Override
    protected void update(float percent, Entity entity, T data) {
        EffectComponent cmp = mapper.get(entity);
        // data.name must key an item in the container at begin and at every update.
        BlockItem item = cmp.container.items.get(data.name);
        item.scale = data.startValue + (data.endValue - data.startValue) * percent;
    }

    @Override
    public void begin(Entity entity, T data) {
        data.startValue = mapper.get(entity).container.items.get(data.name).scale;
    }
}
