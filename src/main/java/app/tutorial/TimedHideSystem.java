/*
 * Counts down a PointComponent timer for each entity that has one while the entity is visible.
 * When time runs out, it hides the entity and hands it to the engine's SpritePoolSystem for
 * release, so that system must be registered in the same engine. For example, with timeLeft 0.05
 * and frames of 0.016 seconds, three frames leave 0.002, and the fourth hides the entity.
 */
package app.tutorial;

import app.game.GameScreen;
import app.game.core.components.EnabledComponent;
import app.game.core.components.PointComponent;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.uwsoft.editor.renderer.components.MainItemComponent;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

public class TimedHideSystem extends UpdateSystem {

    private ComponentMapper<PointComponent> timerMapper;
    private ComponentMapper<EnabledComponent> pooledMapper;
    private final GameScreen game;

    public TimedHideSystem(GameScreen game) {
        super(Family.all(PointComponent.class).get());
        this.game = game;

        timerMapper = ComponentMapper.getFor(PointComponent.class);
        pooledMapper = ComponentMapper.getFor(EnabledComponent.class);
    }

    @Override
    protected void updateEntity(Entity entity, float deltaTime) {
        // MainItemComponent is read through ComponentRetriever, so every entity with a
        // PointComponent must also carry one.
        PointComponent t = timerMapper.get(entity);
        MainItemComponent m = ComponentRetriever.get(entity, MainItemComponent.class);

        // Hidden entities keep their remaining time unchanged until they become visible again.
        if (m.visible) {
            // entity is visible and needs update
            t.timeLeft -= deltaTime;

            // check if time is up
            if (t.timeLeft <= 0) {
                // time is up
                t.timeLeft = 0;
                // Hide immediately
                m.visible = false;

                // Release to pool
                getEngine().getSystem(SpritePoolSystem.class).releaseEntity(entity);
            }
        }
    }
}
