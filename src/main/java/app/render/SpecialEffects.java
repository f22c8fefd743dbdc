/*
 * Spawns and times visual effects through the game's sprite pool and action system: images,
 * particle effects, two-layer laser beams, pooled lightning groups, camera shakes and pulses of
 * varying intensity. As an Ashley entity system, update keeps the effects layer entity aligned to
 * the camera bounds on every frame. Most spawn paths skip any effect whose y lies more than
 * maxDistance from the camera and return null, so callers must allow for null. Pulses are kept in
 * particleEntities, and getParticleData packs their positions into one shared array. Many public
 * methods are aliases that forward to a few core methods.
 */
package app.render;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.particle.ParticleComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

import app.game.GameScreen;
import app.camera.CameraController;
import app.game.core.components.ActorRefComponent;
import app.game.core.components.EnabledComponent;
import app.game.core.components.ParticleEffectComponent;
import app.game.core.components.PointComponent;
import app.scene.composite.BlockItem;
import app.effects.lightning.Lightning;
import app.effects.lightning.LightningGroup;
import app.tutorial.SpritePoolSystem;
import app.util.EntityIndex;
import app.util.ViewportHelper;
import app.action.tween.ActionFactory;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

/**
 * Special visual effects for the game.
 */
public class SpecialEffects extends com.badlogic.ashley.core.EntitySystem {

    private Array<Entity> pendingEntities = new Array<Entity>();
    private Array<Entity> removedEntities = new Array<Entity>();
    private ComponentMapper<EnabledComponent> terraformMapper = ComponentMapper.getFor(EnabledComponent.class);
    /**
     * Reads each pulse's ParticleEffectComponent, whose item carries the x, y and z values that
     * getParticleData packs.
     */
    private ComponentMapper<ParticleEffectComponent> stateMapper = ComponentMapper.getFor(ParticleEffectComponent.class);

    /** Vertical distance from the camera beyond which effects are skipped. */
    public final float maxDistance = 720.0f;
    /**
     * Scratch vector shared by spawnShakeSequence and spawnDebris, so each call overwrites what
     * the previous call left in it.
     */
    private Vector2 position = new Vector2();

    /**
     * Pulses added by spawnShakeSequence and spawnDebris; getParticleData reads at most the first
     * ten, in insertion order.
     */
    Array<Entity> particleEntities = new Array<Entity>();
    /**
     * Three floats (x, y, z) per pulse for up to ten pulses; getParticleData refills and returns
     * this same array on every call.
     */
    private float[] particleData = new float[3 * 10];
    final GameScreen gameContext;
    private Entity rootEntity;

    /**
     * The root's child named specialEffectsLayer; its transform and dimensions are cached below so
     * update does no lookups each frame.
     */
    private Entity effectsEntity;
    private final TransformComponent transform;
    private final DimensionsComponent dimensions;
    private final SpritePoolSystem entityFactory;

    /**
     * Expects the scene root to have a child named specialEffectsLayer and the engine to already
     * hold a SpritePoolSystem when this is constructed.
     */
    public SpecialEffects(GameScreen gameContext) {
        this.gameContext = gameContext;
        EntityIndex index = EntityIndex.obtain(gameContext.engine.getRoot());
        rootEntity = index.getEntityOrDetach(true);
        effectsEntity = index.getChildByName("specialEffectsLayer").getEntityOrDetach(true);
        transform = ComponentRetriever.get(effectsEntity, TransformComponent.class);
        dimensions = ComponentRetriever.get(effectsEntity, DimensionsComponent.class);
        entityFactory = gameContext.engine
                .getSystem(SpritePoolSystem.class);
    }

    /**
     * Shakes the camera at its current height.
     */
    public void shakeScreen(float time, float intensity) {
        shakeWithListener(time, intensity, null);
    }

    /**
     * Writes three values per entity in order, then pads the rest. The break after each triple
     * stops at ten entities, and because 30 is a multiple of 3 no write overruns the array. For
     * example, two pulses fill indices 0 to 5, and indices 6 to 29 get 0.0001. The same array is
     * returned each time, so a caller that keeps it sees the values change on the next call.
     */
    public float[] getParticleData() {
        float[] data = particleData;
        int i = 0;
        for (Entity entity : particleEntities) {
            ParticleEffectComponent particleEffectComponent = stateMapper.get(entity);
            data[i++] = particleEffectComponent.item.x;
            data[i++] = particleEffectComponent.item.y;
            data[i++] = particleEffectComponent.item.z;
            if (i >= data.length) break;
        }
        // Fill the remaining slots with a near-zero value
        while (i < data.length) {
            data[i++] = 0.0001f;
        }
        return data;
    }
    /**
     * Set to true by every startShake that passes the range check; once it is true, later shakes
     * no longer spawn the earthquake effect.
     */
    boolean triggered;

    public boolean isTriggered() {
        return triggered;
    }

    @Override
    public void update(float delta) {
        // Places the layer half its height below the camera bounds' y. With bounds y at 500 and
        // height 720, transform.y becomes 140.
        transform.y = gameContext.getCameraBounds().y - dimensions.height / 2;
    }

    /**
     * Spawns a pooled image at x and y and attaches a PointComponent whose duration and timeLeft
     * both start at offset. Unlike the particle methods, it does no range check.
     */
    public Entity createEntity(String imageName, float x, float y, float offset) {
        Entity entity = entityFactory
                .spawnImage(imageName, x, y);
        PointComponent pointComponent = gameContext.engine.createComponent(PointComponent.class);
        pointComponent.duration = offset;
        pointComponent.timeLeft = offset;
        entity.add(pointComponent);
        return entity;
    }

    /**
     * Same as createEntity, but it overrides the pooled image's width and height. The laser
     * methods use it to stretch beams to their length.
     */
    public Entity createSizedEntity(String imageName, float x, float y, float width, float height, float offset) {
        Entity entity = entityFactory
                .spawnImage(imageName, x, y);
        DimensionsComponent d = ComponentRetriever.get(entity, DimensionsComponent.class);
        d.width = width;
        d.height = height;
        PointComponent pointComponent = gameContext.engine.createComponent(PointComponent.class);
        pointComponent.duration = offset;
        pointComponent.timeLeft = offset;
        entity.add(pointComponent);
        return entity;
    }

    /**
     * With strict set, returns null when y is out of range. Otherwise it calls reset on the
     * spawned effect so it plays from the start.
     */
    public Entity createParticleEffect(String effectId, float x, float y, float offset, boolean strict) {
        if (strict && isOutOfRange(y)) return null;
        Entity entity = entityFactory
                .spawnParticle(effectId, x, y, offset);
        entity.getComponent(ParticleComponent.class).particleEffect.reset();
        return entity;
    }

    /**
     * Always strict, so an effect too far from the camera is skipped and null is returned.
     */
    public Entity createEntityAt(String entityId, float x, float y, float offset) {
        return createEntityIfInRange(entityId, x, y, offset, true);
    }

    /**
     * Vertical distance only; x is ignored. With the camera at y 200, y 1000 is 800 away and out
     * of range, while y 920 is exactly 720 away and still in range.
     */
    public boolean isOutOfRange(float y) {
        return Math.abs(y - gameContext.getPlayScreen().cameraController.getCamera().y) > maxDistance;
    }

    /**
     * Unlike createParticleEffect, this does not reset the spawned effect.
     */
    public Entity createEntityIfInRange(String entityId, float x, float y, float offset, boolean strict) {
        if (strict && isOutOfRange(y)) return null;
        return entityFactory.spawnParticle(entityId, x, y, offset);
    }

    /**
     * Draws a glow-and-core beam up the view's horizontal center from startY, then adds a
     * laser-zap effect and two sounds. The width argument is passed to every sprite as its offset,
     * not as a size.
     */
    public void drawLaser(com.badlogic.gdx.graphics.Color baseColor, float startY, float width) {
        float centerX = gameContext.renderer.view.viewport.getWorldWidth() * 0.5f;
        // endY starts at the top edge of the visible view.
        float endY = gameContext.renderer.view.viewport.getCamera().position.y + gameContext.renderer.view.viewport.getWorldHeight() * 0.5f;
        final float cameraCenterY = 60.5f + 0.5f;
        // Caps the beam's top at 61 world units.
        if (endY > cameraCenterY) endY = cameraCenterY;
        final float playerY = 33;
        // A beam starting below 33 while the view top is above 0 gets an extra pair 28 high at y
        // 33, and its main span is cut to end at 0. For example, startY -100 with the view top at
        // 500 gives the extra pair plus a main beam 100 high.
        if (startY < playerY && endY > 0) {
            final float outerWidth = 35;
            final float outerHeight = 28;
            final float innerWidth = 6.3636365f;
            Entity laser1 = gameContext.effects.createSizedEntity("game-laser-glow",
                    centerX - outerWidth / 2, playerY, outerWidth, outerHeight, width);
            Entity laser2 = gameContext.effects.createSizedEntity("game-laser-core",
                    centerX - innerWidth / 2, playerY, innerWidth, outerHeight, width);
            ComponentRetriever.get(laser1, TintComponent.class).color.set(baseColor);
            ComponentRetriever.get(laser2, TintComponent.class).color.set(com.badlogic.gdx.graphics.Color.WHITE);
            // Ends the main beam at 0, because the extra pair drawn above already covers the part
            // from 33 up.
            endY = 0;
        }
        float endX = centerX;
        float laserHeight = endY - startY;
        // The 6.36-wide core and the 35-wide glow are each shifted left by half their width, so
        // both are centered on centerX.
        final float laserWidth = 6.3636365f;
        final float laserOuterWidth = 35;
        Entity laser1 = gameContext.effects.createSizedEntity("game-laser-glow",
                centerX - laserOuterWidth / 2, startY, laserOuterWidth, laserHeight, width);
        Entity laser2 = gameContext.effects.createSizedEntity("game-laser-core",
                centerX - laserWidth / 2, startY, laserWidth, laserHeight, width);
        ComponentRetriever.get(laser1, TintComponent.class).color.set(baseColor);
        ComponentRetriever.get(laser2, TintComponent.class).color.set(com.badlogic.gdx.graphics.Color.WHITE);
        // Range-checked, so the zap is skipped when startY is far from the camera, though the
        // beams are still drawn.
        gameContext.effects.createEntityAt("laser-zap", endX, startY, 2);
        gameContext.sounds.play("zap", gameContext.getPlayScreen().getListener().getPosition(), 0.2f);
        gameContext.sounds.play("rock_debris", gameContext.getPlayScreen().getListener().getPosition(), 0.4f);
    }

    /**
     * allowCompletion lets the emitters stop after their current cycle instead of looping. Adding
     * a new PointComponent replaces any earlier one on the entity, with timeLeft set to v. The
     * entity must carry a ParticleComponent.
     */
    public void setEntityValue(Entity entity,   float v) {
        entity.getComponent(ParticleComponent.class).particleEffect.allowCompletion();
        PointComponent pointComponent = new PointComponent();
        pointComponent.timeLeft = v;
        entity.add(pointComponent);
    }

    /**
     * Passes the camera's own y, so the range check in startShake always passes.
     */
    public void shakeWithListener(float time, float intensity, ActionFactory.Tag handler) {
        startShake(time, intensity, gameContext.getPlayScreen().cameraController.getCamera().y, handler);
    }

    /** Same as shakeScreen, under the name most callers use. */
    public void shake(float time, float intensity) {
        shakeScreen(time, intensity);
    }

    /** Same as shakeWithListener, under the name the bomb spell uses for its first blast. */
    public void spawnDelayed(float time, float intensity, ActionFactory.Tag handler) {
        shakeWithListener(time, intensity, handler);
    }

    /** Same as shake(time, intensity, y), under the name the miracle gas spell uses. */
    public void spawnAt(float time, float intensity, float y) {
        shake(time, intensity, y);
    }

    public void shake(float time, float intensity, float y) {
        startShake(time, intensity, y, null);
    }

    /**
     * Returns at once when y is out of range. Otherwise it clears the offset entity's actions and
     * resets its x to 0, so a new shake starts from rest instead of adding to one already running.
     * It then queues the shake followed by ResetListenerTask.
     */
    public void startShake(float time, float intensity, float y, ActionFactory.Tag handler) {
        if (isOutOfRange(y)) return;
        CameraController cameraController = gameContext.getPlayScreen().cameraController;
        Entity entity = cameraController.getOffsetEntity();
        Actions.removeActions(entity);
        entity.getComponent(TransformComponent.class).x = 0;
        Actions.addAction(entity, Actions.sequence(ActionFactory.shake(time, intensity),
                Actions.run(new ResetListenerTask(this))));
        // Only for the first accepted shake, and only while the camera is below y 400. The effect
        // goes 500 above the camera, capped at 0: a camera at -800 gives -300, and a camera at 100
        // gives 0.
        if (cameraController.getCamera().y < 400 && !triggered) {
            float entityY = cameraController.getCamera().y + 500;
            if (entityY > 0) entityY = 0;
            createEntityAt("earthquake-effect", cameraController.getCamera().x, entityY, 3);
        }
        triggered = true;
    }


    /**
     * Treats time and cycles as a screen point. It converts that point to world coordinates in
     * position and divides by the viewport's width and height. For example, a world point of (360,
     * 640) on a 720 by 1280 viewport becomes (0.5, 0.5).
     */
    public void spawnShakeSequence(float time, float cycles, float maxIntensity, float intensity) {
        position.set(time, cycles);
        Vector2 instance = position;
        ViewportHelper.toWorldCoords(instance);
        position = instance;
        float tempX = position.x / gameContext.viewport.getWidth();
        float tempY = position.y / gameContext.viewport.getHeight();
        Entity entity = gameContext.engine.createEntity();
        ParticleEffectComponent stateComponent = gameContext.engine
                .createComponent(ParticleEffectComponent.class);
        entity.add(stateComponent);
        BlockItem item = stateComponent.item;
        item.x = tempX;
        item.y = tempY;
        item.z = 0;
        // Registered both here, so getParticleData exposes it, and in the engine.
        particleEntities.add(entity);
        gameContext.engine.addEntity(entity);
        // Eight rise-and-fall pairs. The rises peak at 1, 1, 1.5, 2, 1.5, 1.3, 3 and 1 times
        // maxIntensity, each fall goes back to 0, and the second argument is intensity times 1.3
        // for a rise and times 1.7 for a fall. ConfirmActionRetryTask runs last with this system
        // and the entity.
        Actions.addAction(entity, Actions.sequence(ActionFactory.intensityTo(maxIntensity, intensity * 1.3f),
                ActionFactory.intensityTo(0, intensity * 1.7f),
                ActionFactory.intensityTo(maxIntensity, intensity * 1.3f),
                ActionFactory.intensityTo(0, intensity * 1.7f),
                ActionFactory.intensityTo(1.5f * maxIntensity, intensity * 1.3f),
                ActionFactory.intensityTo(0, intensity * 1.7f),
                ActionFactory.intensityTo(2.0f * maxIntensity, intensity * 1.3f),
                ActionFactory.intensityTo(0, intensity * 1.7f),
                ActionFactory.intensityTo(1.5f * maxIntensity, intensity * 1.3f),
                ActionFactory.intensityTo(0, intensity * 1.7f),
                ActionFactory.intensityTo(1.3f * maxIntensity, intensity * 1.3f),
                ActionFactory.intensityTo(0, intensity * 1.7f),
                ActionFactory.intensityTo(3.0f * maxIntensity, intensity * 1.3f),
                ActionFactory.intensityTo(0, intensity * 1.7f),
                ActionFactory.intensityTo(maxIntensity, intensity * 1.3f),
                ActionFactory.intensityTo(0, intensity * 1.7f),
                Actions.run(new ConfirmActionRetryTask(this, entity))));
    }

    /** Points the camera at y: the camera's snap carries it there (CameraController.setTargetY). */
    public void focusOn(float y) {
        gameContext.getPlayScreen().cameraController.setTargetY(y);
    }

    /**
     * Spawns the explosion at the view's horizontal center (range-checked), plus one spawnDebris
     * pulse at the same x and y with peak 3 and intensity 0.5.
     */
    public void explode(float y) {
        float x = gameContext.renderer.view.viewport.getWorldWidth() * 0.5f;
        gameContext.effects.createEntityAt("explosion-pe", x, y, 3);
        spawnDebris(gameContext.renderer.view.getViewport().getWorldWidth() * 0.5f, y, 3, 0.5f);
    }


    /**
     * Builds the same glow-and-core beam sprites as drawLaser. It then adds a laser-glow particle
     * effect shaped to the beam's length and tinted with color, instead of a zap and sounds.
     */
    public void fireLaser(com.badlogic.gdx.graphics.Color color, float startY, float duration) {
        float x = gameContext.renderer.view.viewport.getWorldWidth() * 0.5f;
        float endY = gameContext.renderer.view.viewport.getCamera().position.y + gameContext.renderer.view.viewport.getWorldHeight() * 0.5f;
        final float cameraCenterY = 60.5f + 0.5f;
        if (endY > cameraCenterY) endY = cameraCenterY;
        final float playerY = 33;
        if (startY < playerY && endY > 0) {
            final float outerWidth = 35;
            final float outerHeight = 28;
            final float innerWidth = 6.3636365f;
            Entity laser1 = gameContext.effects.createSizedEntity("game-laser-glow",
                    x - outerWidth / 2, playerY, outerWidth, outerHeight, duration);
            Entity laser2 = gameContext.effects.createSizedEntity("game-laser-core",
                    x - innerWidth / 2, playerY, innerWidth, outerHeight, duration);
            ComponentRetriever.get(laser1, TintComponent.class).color.set(color);
            ComponentRetriever.get(laser2, TintComponent.class).color.set(com.badlogic.gdx.graphics.Color.WHITE);
            endY = 0;
        }
        float length = endY - startY;
        final float laserWidth = 6.3636365f;
        final float laserOuterWidth = 35;
        Entity beam1 = gameContext.effects.createSizedEntity("game-laser-glow",
                x - laserOuterWidth / 2, startY, laserOuterWidth, length, duration);
        Entity beam2 = gameContext.effects.createSizedEntity("game-laser-core",
                x - laserWidth / 2, startY, laserWidth, length, duration);
        ComponentRetriever.get(beam1, TintComponent.class).color.set(color);
        ComponentRetriever.get(beam2, TintComponent.class).color.set(com.badlogic.gdx.graphics.Color.WHITE);
        Entity sfxEntity1 = gameContext.effects.createEntityAt("laser-glow", x, startY, 2);
        // When the glow effect is out of range, the beam sprites already exist and are kept, and
        // only the particle part is skipped.
        if (sfxEntity1 == null) return;
        ParticleEffect effect = sfxEntity1.getComponent(ParticleComponent.class).particleEffect;
        ParticleEmitter gradient1 = effect.getEmitters().get(0);
        // Spreads particles over a spawn width whose high range runs from 20 to the beam length
        // plus 20.
        gradient1.getSpawnWidth().setHigh(20, length + 20);
        float[] color1 = new float[]{color.r, color.g, color.b};
        gradient1.getTint().setColors(color1);
        // Emission grows with length at 1000 per 800 units, so a 400-unit beam emits 500.
        gradient1.getEmission().setHigh(1000 * (length / 800));
        // The effect must have at least two emitters; the second one only takes the tint.
        gradient1 = effect.getEmitters().get(1);
        gradient1.getTint().setColors(color1);
        // After duration, ApplyActionTask runs with this system and the glow entity.
        Actions.addAction(sfxEntity1, Actions.sequence(Actions.delay(duration),
                Actions.run(new ApplyActionTask(this, sfxEntity1))));
    }


    /**
     * Same as spawnShakeSequence but with a single pulse. It rises to maxIntensity with 0.3 times
     * intensity, falls to 0 with 0.7 times intensity, then runs ConfirmActionTask.
     */
    public void spawnDebris(float time, float cycles, float maxIntensity, float intensity) {
        position.set(time, cycles);
        Vector2 instance = position;
        ViewportHelper.toWorldCoords(instance);
        position = instance;
        float tempX = position.x / gameContext.viewport.getWidth();
        float tempY = position.y / gameContext.viewport.getHeight();
        Entity entity = gameContext.engine.createEntity();
        ParticleEffectComponent stateComponent = gameContext.engine
                .createComponent(ParticleEffectComponent.class);
        entity.add(stateComponent);
        BlockItem item = stateComponent.item;
        item.x = tempX;
        item.y = tempY;
        item.z = 0;
        particleEntities.add(entity);
        gameContext.engine.addEntity(entity);
        Actions.addAction(entity, Actions.sequence(ActionFactory.intensityTo(maxIntensity, 0.3f * intensity),
                ActionFactory.intensityTo(0, 0.7f * intensity),
                Actions.run(new ConfirmActionTask(this, entity))));
    }

    /**
     * Obtains a LightningGroup from the pool for color and priority, sets its endpoints, bolt
     * color and thickness (maxIntensity), and holds it in an ActorRefComponent. After cycles,
     * ReleaseTask runs; one second later, ActionWithIndexTask gets the same color and priority.
     * Uses getEngine, so this system must already be added to an engine.
     */
    public Entity createBeam(Vector2 source,
                          Vector2 target,
                          float cycles, int color, int priority,
                          float maxIntensity, Lightning.BoltColor boltColor) {
        Entity entity = gameContext.engine.createEntity();
        ParticleEffectComponent stateComponent = gameContext.engine
                .createComponent(ParticleEffectComponent.class);
        ActorRefComponent beamComponent = gameContext.engine
                .createComponent(ActorRefComponent.class);
        LightningGroup group = app.core.EventBus.getGame().pools.getGrid(color, priority).obtain();
        beamComponent.actor = group;
        beamComponent.lightning = group;
        group.setEndpointsAndColor(source, target, boltColor);
        group.setThickness(maxIntensity);
        entity.add(stateComponent);
        entity.add(beamComponent);
        getEngine().addEntity(entity);
        Actions.addAction(entity, Actions.sequence(
                Actions.delay(cycles),
                Actions.run(new ReleaseTask(this, beamComponent)),
                Actions.delay(1.0f),
                Actions.run(new ActionWithIndexTask(this, entity, color, priority))
        ));
        return entity;
    }


    /**
     * Frees the group to the pool chosen by color and priority, which should be the values
     * createBeam used. It removes both components before removing the entity, so a repeat call
     * finds no ActorRefComponent and does nothing.
     */
    public void removeBeam(Entity entity, int color, int priority) {
        ActorRefComponent beamComponent = entity.getComponent(ActorRefComponent.class);
        if (beamComponent != null && beamComponent.actor != null) {
            app.core.EventBus.getGame().pools.getGrid(color, priority).free(beamComponent.actor);
            entity.remove(ActorRefComponent.class);
            entity.remove(ParticleEffectComponent.class);
            gameContext.engine.removeEntity(entity);
        }
    }

    /**
     * Same as setEntityValue, under the name most callers use; an effect not made yet (the Lightning
     * Rod fades its charge at its start, before its task makes it) has nothing to fade.
     */
    public void removeEffect(Entity entity, float v) {
        if (entity != null) {
            setEntityValue(entity, v);
        }
    }

    /**
     * Unlike removeEffect, this has no null check, so a null entity fails in setEntityValue.
     */
    public void remove(Entity entity, float v) {
        setEntityValue(entity, v);
    }

    /**
     * Scales the entity's particle effect by the given factor (sizes and speeds of its emitters).
     */
    public void setEmitterScale(Entity entity, float scale) {
        ComponentRetriever.get(entity, ParticleComponent.class).scaleEffect(scale);
    }

    /** Same as createEntityAt, under the names most callers use. */
    public Entity spawn(String entityId, float x, float y, float offset) {
        return createEntityAt(entityId, x, y, offset);
    }

    public Entity spawnNamed(String entityId, float x, float y, float offset) {
        return createEntityAt(entityId, x, y, offset);
    }

    public Entity spawnEffect(String entityId, float x, float y, float offset) {
        return createEntityAt(entityId, x, y, offset);
    }

    public Entity playEffect(String entityId, float x, float y, float offset) {
        return createEntityAt(entityId, x, y, offset);
    }

    /** Same as createParticleEffect, under the names most callers use. */
    public Entity spawnEffect(String effectId, float x, float y, float offset, boolean strict) {
        return createParticleEffect(effectId, x, y, offset, strict);
    }

    public Entity playEffect(String effectId, float x, float y, float offset, boolean strict) {
        return createParticleEffect(effectId, x, y, offset, strict);
    }

    /** The floating number of a heal or damage, shown by the screen effects (UiEffects.showHealthChange). */
    public void spawnEffect(app.number.BigNumber amount, int result, float x, float y) {
        gameContext.screenFx.showHealthChange(amount, result, x, y);
    }

    /** The game's shared skeleton renderer (ResourceCache.getSkeletonRenderer), which the bosses draw their spines with. */
    public com.esotericsoftware.spine.SkeletonRenderer getSkeletonRenderer() {
        return gameContext.pools.getSkeletonRenderer();
    }

    /**
     * Same as createParticleEffect.
     */
    public Entity createEffect(String effectId, float x, float y, float offset, boolean strict) {
        return createParticleEffect(effectId, x, y, offset, strict);
    }

    /** Same as createEntity, under the name some callers use. */
    public Entity create(String imageName, float x, float y, float offset) {
        return createEntity(imageName, x, y, offset);
    }

    /** Same as createBeam, under the names its callers use. */
    public Entity createLightning(Vector2 source, Vector2 target, float cycles, int color, int priority,
                                  float maxIntensity, Lightning.BoltColor boltColor) {
        return createBeam(source, target, cycles, color, priority, maxIntensity, boltColor);
    }

    public Entity spawnLightning(Vector2 source, Vector2 target, float cycles, int color, int priority,
                                 float maxIntensity, Lightning.BoltColor boltColor) {
        return createBeam(source, target, cycles, color, priority, maxIntensity, boltColor);
    }

    /** Same as fireLaser, under the name its callers use. */
    public void moveTo(com.badlogic.gdx.graphics.Color color, float startY, float duration) {
        fireLaser(color, startY, duration);
    }

    /** Same as spawnDebris (one pulse), under the name the area spells use. */
    public void spawnBurst(float x, float y, float maxIntensity, float intensity) {
        spawnDebris(x, y, maxIntensity, intensity);
    }

    /** Same as spawnDebris, under the name its callers use. */
    public void spawnAt(float time, float cycles, float maxIntensity, float intensity) {
        spawnDebris(time, cycles, maxIntensity, intensity);
    }

    /** The game's particle pool for this effect name (ResourceCache.getParticle). */
    public app.util.SpritePool get(String name) {
        return gameContext.pools.getParticle(name);
    }

    /**
     * The bare entity runs the runnable once after the delay of cycles, then RemoveActionTask with
     * the entity. The action is attached before the entity is added to the engine.
     */
    public void runAfterDelay(float cycles, Runnable runnable) {
        Entity entity = gameContext.engine.createEntity();
        Actions.addAction(entity, Actions.sequence(
                Actions.delay(cycles),
                Actions.run(runnable),
                Actions.run(new RemoveActionTask(this, entity))
        ));
        gameContext.engine.addEntity(entity);
    }

    /** Same as isTriggered: a shake is running, during which the block movers hold still. */
    public boolean isActive() {
        return isTriggered();
    }

    /** Same as setEntityValue: the effect entity finishes its particles and is removed after delay seconds. */
    public void removeDelayed(Entity entity, float delay) {
        setEntityValue(entity, delay);
    }

    /** Shakes the screen as the bosses do (shakeScreen for 2 s at intensity 2.5): the landing on the asteroid. */
    public void start() {
        shakeScreen(2f, 2.5f);
    }
}
