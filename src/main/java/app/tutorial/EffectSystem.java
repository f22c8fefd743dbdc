/*
 * Tracks playing sound effects as entities holding a ProgressComponent. Each frame it lowers an
 * effect's volume as the horizontal gap between the sound's start X and the hero grows, and
 * removes non-looping effects once their elapsed time reaches their duration. It registers with
 * the EventBus on construction and pauses or resumes every tracked effect on GAME_PAUSED and
 * GAME_RESUMED. Other callers can stop one effect by name and id, stop all of them, or look an
 * entity up by sound id.
 */
package app.tutorial;

import app.game.GameScreen;
import app.game.core.components.ProgressComponent;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.MathHelper;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;

public class EffectSystem extends IteratingSystem implements EventListener {

    /**
     * Horizontal distance, in world units, at which the distance factor reaches its top end;
     * processEntity passes it as the upper bound of the smoothStep range.
     */
    public final float maxDistance;
    private final GameScreen game;
    private ComponentMapper<ProgressComponent> effectMapper;

    public EffectSystem(GameScreen game) {
        super(Family.all(ProgressComponent.class).get());
        this.game = game;
        maxDistance = 1440f;
        effectMapper = ComponentMapper.getFor(ProgressComponent.class);

        EventBus.addListener(this);
    }

    /**
     * Both the name and the id must match. The loop stops after the first match, so at most one
     * entity is removed per call.
     */
    public void removeEffect(String effectName, long id) {
        ImmutableArray<Entity> all = getEntities();
        for (Entity e : all) {
            ProgressComponent p = effectMapper.get(e);
            if (p.soundName.equals(effectName) && p.soundId == id) {
                p.sound.stop(id);
                getEngine().removeEntity(e);
                break;
            }
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"GAME_PAUSED", "GAME_RESUMED"};
    }

    public void pauseAll() {
        ImmutableArray<Entity> entities = getEntities();
        for (Entity entity : entities) {
            ProgressComponent comp = effectMapper.get(entity);
            comp.effect.pause();
        }
    }

    public void resumeAll() {
        ImmutableArray<Entity> entities = getEntities();
        for (Entity entity : entities) {
            ProgressComponent comp = effectMapper.get(entity);
            comp.effect.resume();
        }
    }

    public void stopAll() {
        ImmutableArray<Entity> entities = getEntities();
        // Walks backwards so that removals which shrink the live entity array cannot make the loop
        // skip an entry.
        for (int i = entities.size() - 1; i >= 0; i--) {
            Entity entity = entities.get(i);
            ProgressComponent comp = effectMapper.get(entity);
            comp.effect.stop();
            getEngine().removeEntity(entity);
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{};
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        ProgressComponent comp = effectMapper.get(entity);
        // The factor comes from MathHelper.smoothStep over the range 0 to maxDistance. The volume
        // is then scaled by one minus the factor and by comp.scale. For example, a factor of 0.25
        // with volume 0.8 and scale 1 gives 0.8 × 0.75 = 0.6.
        float distanceFactor = MathHelper.smoothStep(Math.abs(comp.startX - game.getPlayScreen().world.getHero().x), 0, maxDistance);
        float volume = comp.volume * (1 - distanceFactor);
        volume *= comp.scale;
        comp.effect.setVolume(comp.soundId, volume);

        comp.elapsed += deltaTime;
        // Looping effects are never removed here. For a non-looping effect with duration 2 at
        // about 60 frames per second, elapsed passes 2 after roughly 120 frames.
        if (!comp.looping && comp.elapsed >= comp.duration) {
            comp.effect.stop(comp.soundId);
            getEngine().removeEntity(entity);
        }
    }

    /**
     * Returns the first entity whose soundId matches, or null when none matches.
     */
    public Entity findEntityById(long id) {
        ImmutableArray<Entity> entities = getEntities();
        for (Entity entity : entities) {
            ProgressComponent comp = effectMapper.get(entity);
            if (comp.soundId == id)
                return entity;
        }
        return null;
    }

    @Override
    public void onEvent(String type, Object data) {
        // Any event type other than these two is ignored.
        if (type.equals("GAME_PAUSED")) {
            pauseAll();
        } else if (type.equals("GAME_RESUMED")) {
            resumeAll();
        }
    }
}
