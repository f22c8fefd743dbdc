package app.action.tween;

import app.game.core.components.EffectComponent;
import app.scene.composite.BlockItem;
import d.b.a.a.b_2;
import d.b.a.a.f_2;

/**
 * Tweens the alpha of the container item named in data.name.
 */
public class TintAction<T extends TintData> extends TweenAction<T> {

    private b_2<EffectComponent> mapper;

    public TintAction() {
        super();
        mapper = b_2.a(EffectComponent.class);
    }

    @Override
    protected void update(float percent, f_2 entity, T data) {
        EffectComponent cmp = mapper.a(entity);
        // The item is looked up again on every frame, so the name must match an item for the whole
        // tween.
        BlockItem item = cmp.container.items.get(data.name);
        item.alpha = data.startValue + (data.endValue - data.startValue) * percent;
    }

    @Override
    public void begin(f_2 entity, T data) {
        // The start is the item's current alpha.
        data.startValue = mapper.a(entity).container.items.get(data.name).alpha;
    }
}
