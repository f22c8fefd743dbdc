/*
 * Abstract IteratingSystem base that forwards each matching entity to updateEntity.
 */
package app.tutorial;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;

public abstract class UpdateSystem extends IteratingSystem {

    /**
     * Set to true at construction for subclasses to use.
     */
    protected boolean active;

    public UpdateSystem(Family family) {
        super(family);
        active = true;
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        updateEntity(entity, deltaTime);
    }

    protected abstract void updateEntity(Entity entity, float deltaTime);
}
