/*
 * Advances the animation of every Spine entity each frame and places its skeleton at the entity's
 * transform position minus the instance offsets. Entities are selected by SpineDataComponent, but
 * SpineInstance and TransformComponent are read from them, so those components must be present
 * too.
 */
package app.spine.component;

import com.uwsoft.editor.renderer.components.SpineDataComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;

public class SpineSystem extends IteratingSystem {

    private ComponentMapper<SpineInstance> instanceMapper;
    private ComponentMapper<TransformComponent> transformMapper;

    public SpineSystem() {
        super(Family.all(SpineDataComponent.class).get());
        instanceMapper = ComponentMapper.getFor(SpineInstance.class);
        transformMapper = ComponentMapper.getFor(TransformComponent.class);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        TransformComponent trans = transformMapper.get(entity);
        SpineInstance instance = instanceMapper.get(entity);

        instance.skeleton.updateWorldTransform();
        // update the bones
        instance.animationState.update(deltaTime);
        instance.animationState.apply(instance.skeleton);

        // With transform x 10 and offsetX 2, the skeleton is placed at x 8.
        instance.skeleton.setPosition(trans.x - instance.offsetX, trans.y - instance.offsetY);
    }
}
