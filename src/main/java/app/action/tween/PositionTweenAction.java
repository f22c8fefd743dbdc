/*
 * Moves a named part of an entity's effect in a straight line. Begin records the part's current x
 * and y as the start. Each update then sets the part to start + (end − start) × percent, so
 * percent 0.5 going from 0 to 10 gives 5.
 */
package app.action.tween;

import com.uwsoft.editor.renderer.systems.action.logic.TemporalAction;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import app.game.core.components.EffectComponent;

public class PositionTweenAction<T extends PositionTarget> extends TemporalAction<T> {
    private ComponentMapper<EffectComponent> mapper = ComponentMapper.getFor(EffectComponent.class);

    @Override
    public void end(Entity entity, T target) {
    }

    @Override
    public void update(float percent, Entity entity, T t) {
        EffectComponent effectComponent = mapper.get(entity);

        float x = t.startX + (t.endX - t.startX) * percent;
        float y = t.startY + (t.endY - t.startY) * percent;
        effectComponent.effect.parts.get(t.name).x = x;
        effectComponent.effect.parts.get(t.name).y = y;
    }

    @Override
    public void begin(Entity entity, T target) {
        EffectComponent effectComponent = mapper.get(entity);

        target.startX = effectComponent.effect.parts.get(target.name).x;
        target.startY = effectComponent.effect.parts.get(target.name).y;
    }
}
