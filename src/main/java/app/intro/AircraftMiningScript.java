/*
 * Scripted aircraft flight, run as an engine system that is also handed to the scene as its
 * overlay. onRemove sets it up: it locks input, hides the HUD, creates an actor entity at the
 * player's position, spawns a hidden flame, takes targetY from the surface and starts the timed
 * action sequences. Each frame, update moves the aircraft's y by speed while descending and
 * derives camera position, brightness, ambient light, saturation and zoom from that y; render
 * draws the beams, smoke and pooled aircraft composite. When the descent crosses targetY,
 * explodeMining ends the flight; releaseResources returns pooled effects and restores HUD and
 * controls.
 */
package app.intro;

import com.uwsoft.editor.renderer.components.MainItemComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.particle.ParticleComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

import app.action.tween.ActionFactory;
import app.camera.CameraController;
import app.core.EventBus;
import app.game.GameScreen;
import app.prediction.CaveSegmentScripts;
import app.scene.composite.BlockItem;
import app.scene.composite.CompositeInstance;
import app.util.MathHelper;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.game.core.components.ParticleEffectComponent;
import d.d.a.i.event.SpecialEventScript;

public class AircraftMiningScript extends SpecialEventScript {

    /**
     * While true, update adds 40 to speed per second. onTouchdown clears it.
     */
    boolean ascending;
    /**
     * When true, update pins the camera to aircraft y + 50 on frames where the camera controller
     * is not moving. explodeMining clears it.
     */
    boolean cameraFollow;
    /**
     * Gates the braking and movement block of update. It is cleared on the frame the aircraft
     * would cross targetY.
     */
    boolean descending = false;
    /**
     * Vertical velocity in world units per second. It is applied to the aircraft's item y only
     * while descending, and onTouchdown lowers it by 400 at once.
     */
    float speed = 0;
    private ComponentMapper<ParticleEffectComponent> componentMapper = ComponentMapper
            .getFor(ParticleEffectComponent.class);
    Entity glowA;
    Entity glowB;
    /**
     * Entity created in onRemove that carries the aircraft state and every timed action of the
     * flight. releaseResources removes it from the engine.
     */
    Entity actor;
    /**
     * The actor's ParticleEffectComponent. Its item x, y and alpha position and fade the aircraft
     * composite.
     */
    ParticleEffectComponent aircraftState;
    /**
     * Pooled aircraft composite obtained in playIntroSequence. render draws it while it is
     * non-null, and releaseResources returns it to the pool manager.
     */
    CompositeInstance aircraftView;
    /**
     * update and render test only leftBeam, so both beams must be set and cleared together, as
     * releaseResources does.
     */
    com.badlogic.gdx.graphics.g2d.ParticleEffect leftBeam;
    com.badlogic.gdx.graphics.g2d.ParticleEffect rightBeam;
    /**
     * Inverse of the project's pixelToWorld ratio. onTouchdown scales the smoke effect by twice
     * this value.
     */
    float pixelScale;
    /**
     * Recomputed on each descending frame as normal * 2000. Only flameLevel reads it.
     */
    private float intensity = 27;
    private com.badlogic.gdx.graphics.g2d.ParticleEffect smokeSprite;
    private com.badlogic.gdx.graphics.glutils.ShaderProgram flameShader;
    /**
     * Intensity mapped over 600..2000. It drives the flame emitter in updateFlames and the tint
     * shader mix in render.
     */
    private float flameLevel = 0;
    private Entity flameEntity;
    /**
     * Shared with the shader in render and rewritten in place on each descending frame. Inside
     * updateFlames, a local TintComponent also named tint shadows it.
     */
    private Color tint = new Color(1, 0, 0, 1);
    /**
     * Surface y + 100, set in onRemove. The descent ends when the aircraft would pass below this
     * height from above.
     */
    float targetY;

    public AircraftMiningScript(GameScreen game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        // The beams track the aircraft and advance by Gdx's raw frame time rather than by the
        // system's deltaTime.
        if (leftBeam != null) {
            updateBeamPositions();
            leftBeam.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            rightBeam.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
        }

        if (ascending) {
            speed += 40 * deltaTime;
        }

        if (descending) {
            // Net acceleration is +20 per second while ascending is still set, and -180 once it is
            // cleared.
            float deceleration = ascending ? 20 : 180;
            speed -= deceleration * deltaTime;
            // Only a downward crossing counts: y must be above targetY now and below it after this
            // frame's step. Example: y 610, speed -600, dt 0.02 gives 598 against targetY 600, so
            // speed becomes 0 and the move below leaves y at 610.
            if (aircraftState.item.y > targetY && aircraftState.item.y + speed * deltaTime < targetY) {
                speed = 0;
                descending = false;
                getCameraComponent().setY(aircraftState.item.y + 50);
                explodeMining();
            }
            aircraftState.item.y += speed * deltaTime;

            // Flame strength comes from speed, scaled down as y rises through 3700..4200. Example:
            // y 3800 gives speedNorm 0.8; speed -2800 then gives actualSpeed 2240, normal about
            // 0.88, intensity about 1764, flameLevel about 0.83 and tint (1, 0.25, 0.25).
            float speedNorm = 1f - MathHelper.inverseLerp(aircraftState.item.y, 3700, 4200);
            float actualSpeed = Math.abs(speed * speedNorm);
            float normal = MathHelper.inverseLerp(actualSpeed, 300, 2500);


            intensity = normal * 2000;
            flameLevel = MathHelper.inverseLerp(intensity, 600, 2000);

            tint.set(1, flameLevel * 0.3f, flameLevel * 0.3f, 1);

        }

        // Following yields to the camera controller while it reports movement, so scripted pans
        // such as the one in playIntroSequence are not overridden.
        if (cameraFollow && !getCameraComponent().isMoving()) {
            getCameraComponent().setY(aircraftState.item.y + 50);
        }

        // Brightness falls from 1 at y 4000 toward 0.8 at y 9000.
        game.renderer.brightness = 1f - 0.2f * MathHelper.inverseLerp(aircraftState.item.y, 4000, 9000);

        float darknessLevel = 0.9f;
        // spaceFactor is written only here, so below 4000 it keeps its last value. From 4000 up,
        // the ambient base jumps from 0.9 to 10.
        if (aircraftState.item.y >= 4000) {
            game.renderer.spaceFactor = 1f * MathHelper.inverseLerp(aircraftState.item.y, 4000, 9000);
            darknessLevel = 10f;
        }

        if (smokeSprite != null) {
            smokeSprite.setPosition(game.renderer.scene.getViewport().getWorldWidth() / 2f, aircraftState.item.y + 50);
            smokeSprite.update(deltaTime);
        }

        // Below 4000, ambient is 0.9 minus 0.1 times y's place in -1000..0. For example, y -500
        // gives 0.85.
        game.renderer.ambientLevel = darknessLevel
                - (1 - darknessLevel) * MathHelper.inverseLerp(aircraftState.item.y, -1000, 0);

        // The flame sits at fixed x 240, 65 below the aircraft, and is refitted to flameLevel
        // every frame.
        if (flameEntity != null) {
            TransformComponent t = ComponentRetriever.get(flameEntity, TransformComponent.class);
            t.x = 240;
            t.y = aircraftState.item.y - 65;

            updateFlames();
        }

        // Saturation drops from 1 at 3300 toward 0 at 8000. Like spaceFactor, it is left untouched
        // below the threshold.
        if (aircraftState.item.y >= 3300) {
            float contrastNorm = 1 - MathHelper.inverseLerp(aircraftState.item.y, 3300, 8000);
            game.renderer.saturation = contrastNorm;
        }

        // Zoom eases from 1 at y 4000 to 2.5 at y 12000 through the smoothed inverse lerp.
        float normal = MathHelper.smoothInverseLerp(aircraftState.item.y, 4000, 12000);
        getCameraComponent().getScene().zoom = 1f + 1.5f * normal;
    }

    /**
     * Landing, called from update when targetY is reached. The HUD reset follows 1 s later and
     * FinishIntro the dialogue's end (52.5 s), after the landing (about 42 s in).
     */
    private void explodeMining() {
        game.soundManager.play("im_mining_laser_explode");
        game.effects.createEntityAt("mega-explosion", game.renderer.scene.getViewport().getWorldWidth() / 2, aircraftState.item.y, 3.0F);
        game.effects.spawnDebris(game.renderer.scene.getViewport().getWorldWidth() / 2, aircraftState.item.y, 2.0F, 0.38f);
        // From here on, update no longer moves the camera. It was set to y + 50 on this landing
        // frame just before the call.
        cameraFollow = false;
        // The fade reaches the composite because render copies the actor's alpha onto every block
        // of aircraftView.
        Actions.addAction(actor, ActionFactory.fadeTo(0.0f, 0.4f));
        game.effects.shake(4.0f, 3f, targetY);

        notifyHud();
        // Relies on smokeSprite having been obtained in onTouchdown. allowCompletion lets the
        // current smoke particles run out instead of looping.
        smokeSprite.allowCompletion();
        // Passes 1.0 (100 / 100f) as the flame entity's effect value.
        game.effects.setEntityValue(flameEntity, 100 / 100f);
        // ResetHud runs 1 s after landing, through the actor's action queue.
        Actions.addAction(actor, Actions.sequence(Actions.delay(1f
        ), Actions.run(new ResetHud(this))));
    }

    /**
     * Casts the HUD to CaveSegmentScripts, so landing needs that HUD type or a ClassCastException
     * follows.
     */
    private void notifyHud() {
        ((CaveSegmentScripts) game.getHud()).createListener();
    }

    /**
     * Order matters: pooled effects and the composite go back first, then the fields are nulled so
     * update and render skip them, then the actor entity is removed.
     */
    private void releaseResources() {
        game.poolManager.getEffectPool("intro_movie_landing").free(leftBeam);
        game.poolManager.getEffectPool("intro_movie_landing").free(rightBeam);
        game.poolManager.getEffectPool("black-smoke").free(smokeSprite);
        aircraftView.release(game.poolManager);
        aircraftView = null;
        leftBeam = null;
        rightBeam = null;
        smokeSprite = null;
        game.engine.removeEntity(actor);
        actor = null;

        // The current event is cleared before saving, so the saved progress no longer records this
        // flight as the current event.
        EventBus.getGame().progress.setCurrentEvent("");
        EventBus.getGame().dataManager.save();
        EventBus.getGame().saveManager.commit();

        // Reverses onRemove's HUD touch block, shaft pause and control lock. The HUD then fades in
        // over 0.3 s.
        game.getPlayScreen().ui.hudGroup.setTouchable(Touchable.enabled);
        game.getPlayScreen().shaftController.resume();
        // The flight has brought the camera down by the surface: it settles at the crossroad, whose mode and HUD the
        // shaft takes (the rooftop's, where the flight began, close).
        game.getPlayScreen().shaftController.moveToCrossroad(0.3F);
        game.renderer.enableControls();
        // the building dialogs' layers, which the flight's trigger hid (enable_building_dialogs false), show again
        EventBus.getGame().uiRoot.buildingDialogLayer.setVisible(true);
        EventBus.getGame().dialogManager.layer.setVisible(true);

        game.getPlayScreen().controls.unlock();
        game.getPlayScreen().ui.show();

        game.getPlayScreen().ui.hudGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3F));

    }

    /**
     * Package-visible wrapper around releaseResources.
     */
    final void finish() {
        releaseResources();
    }

    /**
     * Looked up from the engine on every call rather than cached.
     */
    final CameraController getCameraComponent() {
        return getEngine().getSystem(CameraController.class);
    }

    /**
     * Example: item x 0 and y 500 place the beams at (124, 470) and (236, 470).
     */
    final void updateBeamPositions() {
        leftBeam.setPosition(aircraftState.item.x - 53 + 177, aircraftState.item.y - 30);
        rightBeam.setPosition(aircraftState.item.x + 59 + 177, aircraftState.item.y - 30);
    }

    /**
     * Example: flameLevel 0.5 gives a spawn width of 100 to 250, emission high 320, transparency
     * high 0.5 and tint alpha 0.5.
     */
    private void updateFlames() {
        ParticleComponent particles = ComponentRetriever.get(flameEntity, ParticleComponent.class);
        TintComponent tint = ComponentRetriever.get(flameEntity, TintComponent.class);

        // The flame spawn width scales with flameLevel: 200 to 500 at full, 0 at 0.
        com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue spawnShape = particles.particleEffect.findEmitter("flames").getSpawnWidth();
        spawnShape.setHigh(200 * flameLevel, flameLevel * 500);
        particles.particleEffect.findEmitter("flames").getEmission().setHigh(flameLevel * 640);
        particles.particleEffect.findEmitter("flames").getTransparency().setHigh(flameLevel);
        tint.color.a = flameLevel;
    }

    /**
     * Starts three independent action sequences on the actor, all timed from this call, along with
     * the camera pan and the antenna animation.
     */
    private void playIntroSequence() {
        aircraftView = game.poolManager.getGroup("aircraft").obtain();
        // The scene's viewport is handed to SpawnSteamEffects.
        com.badlogic.gdx.utils.viewport.Viewport rootGroup = game.renderer.scene.viewport;

        // Pans to the same y + 50 offset that update uses when following.
        getCameraComponent().panTo(aircraftState.item.y + 50, 5, 1);

        aircraftView.animStates.get(aircraftView.findItem("aircraft-antenna"))
                .setAnimation(0, "working", true);

        // ShakeBackground fires at 6.4 s, independently of the other two sequences.
        Actions.addAction(actor, Actions.sequence(Actions.delay(6.4f), Actions.run(new ShakeBackground(this))));

        // The dialogue steps land at 2.5, 11.5, 16.5, 23.5, 29.5, 36.5 and 45.5 s. HideScene and
        // FinishIntro run back to back after the final delay.
        Actions.addAction(actor, Actions.sequence(Actions.delay(2.5f), Actions.run(new ShowAircraftText(this)),
                Actions.delay(9f), Actions.run(new AircraftDialogText2Runnable(this)),
                Actions.delay(5f), Actions.run(new AircraftDialogText3Runnable(this)),
                Actions.delay(7f), Actions.run(new AircraftDialogText4Runnable(this)),
                Actions.delay(6f), Actions.run(new AircraftDialogText5Runnable(this)),
                Actions.delay(7f), Actions.run(new AircraftDialogText67Runnable(this)),
                Actions.delay(9f), Actions.run(new AircraftDialogText8To11Runnable(this)),
                Actions.delay(7f), Actions.run(new HideScene(this)),
                // the flight's last lines ("Not again!" to "Fine. Back to digging.") end before the HUD comes back
                Actions.run(new FinishIntro(this))));

        // Ground sequence: steam at 1 s, propellers at 3, camera down at 4, landing effects at 7,
        // steam stopped at 7.5, NoOpTask2 at 30.5 and RunSceneEnd at 32.5.
        Actions.addAction(actor, Actions.sequence(Actions.delay(1f), Actions.run(new SpawnSteamEffects(this, rootGroup)), Actions.delay(2f),
                Actions.run(new StartPropellers(this)), Actions.delay(1f), Actions.run(new MoveCameraDown(this)), Actions.delay(3f),
                Actions.run(new SpawnLandingEffects(this)), Actions.delay(0.5f), Actions.run(new StopSteam(this)), Actions.delay(23f), Actions.run(new NoOpTask2(
                this)),
                Actions.delay(2f),
                Actions.run(new RunSceneEnd(this))));
    }

    /**
     * Switches from climbing to falling: stops the ascent acceleration, pushes speed 400 lower,
     * shows the flame, plays an explosion and starts the black smoke.
     */
    final void onTouchdown() {
        ascending = false;
        speed -= 400;

        flameEntity.getComponent(MainItemComponent.class).visible = true;

        game.soundManager.play("im_mining_laser_explode");
        game.effects.createEntityAt("explosion-pe", game.renderer.scene.getViewport().getWorldWidth() / 2, aircraftState.item.y, 3.0F);

        // The smoke comes from the pool and is returned by releaseResources; update positions it
        // every frame.
        smokeSprite = game.poolManager.getEffectPool("black-smoke").obtain();
        smokeSprite.scaleEffect(pixelScale * 2f);
        smokeSprite.start();

        // ExplodeMiningLaser follows 0.4 s later, and EnableBlur 11.4 s after touchdown.
        Actions.addAction(actor, Actions.sequence(Actions.delay(0.4f), Actions.run(new ExplodeMiningLaser(this)), Actions.delay(11), Actions.run(new EnableBlur(
                this))));
    }

    /**
     * Sets the whole flight up. Registering this script as an engine system is what makes update
     * run each frame.
     */
    @Override
    public void onRemove() {
        game.engine.addSystem(this);

        game.getPlayScreen().ui.hudGroup.setTouchable(Touchable.disabled);
        // hidden, as the launch hides it: the helper's lines (clearDialog) set the root's touch back, a hidden HUD takes no tap
        game.getPlayScreen().ui.getHud().hide();
        // EmptyTask runs once the 0.3 s fade-out ends.
        game.getPlayScreen().ui.hudGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions
                .fadeOut(0.3F), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new EmptyTask(this))));
        // Controls are locked and the shaft paused for the flight; releaseResources unlocks and
        // resumes both.
        game.getPlayScreen().controls.lock();
        game.getPlayScreen().shaftController.pause();
        game.renderer.scene.setOverlay(this);

        game.getPlayScreen().getPlayer().setFrozen(true);

        actor = ParticleEffectComponent.create(game);
        aircraftState = actor.getComponent(ParticleEffectComponent.class);
        com.badlogic.gdx.math.Vector2 spawnPos = game.getPlayScreen().getPlayer().getPosition();
        aircraftState.item.x = spawnPos.x;
        aircraftState.item.y = spawnPos.y;

        // The flame is created hidden and becomes visible only in onTouchdown.
        flameEntity = game.effects.createEntityAt("ascent-flame", aircraftState.item.x, aircraftState.item.y,
                3f);
        flameEntity.getComponent(MainItemComponent.class).visible = false;

        pixelScale = 1f / game.assets.getProjectVO().pixelToWorld;

        flameShader = game.renderer.getShader("color-shader");

        targetY = game.getHud().getSurfaceY() + 100;

        // Called last, because the sequences attach to the actor and the pan reads aircraftState's
        // y, both set above.
        playIntroSequence();
    }

    /**
     * Draw order is beams, then smoke, then the aircraft, so the aircraft ends up on top.
     */
    @Override
    public void render(com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch) {
        if (leftBeam != null) {
            leftBeam.draw(batch);
            rightBeam.draw(batch);
        }

        if (smokeSprite != null) {
            smokeSprite.draw(batch);
        }

        if (aircraftView != null) {
            for (BlockItem b : aircraftView.grids.values()) {
                b.alpha = aircraftState.item.alpha;
            }

            // Draw composite and let it update
            game.renderer.itemRenderer.update(aircraftView, com.badlogic.gdx.Gdx.graphics.getDeltaTime());

            // Saved so the tint pass can restore it after the aircraft is drawn.
            com.badlogic.gdx.graphics.glutils.ShaderProgram defaultShader = batch.getShader();

            if (flameLevel > 0) {
                // Tint the aircraft while the flames are burning
                batch.flush();
                batch.setShader(flameShader);
                flameShader.setUniformf("mixValue", flameLevel);
                flameShader.setUniformf("colorValue", tint);
            }

            // Render our item
            game.renderer.itemRenderer.draw(aircraftView, aircraftState.item.x, aircraftState.item.y, com.badlogic.gdx.Gdx.graphics.getDeltaTime());

            if (flameLevel > 0) {
                // Flushing again draws the aircraft with the tint shader before the default shader
                // returns.
                batch.flush();
                batch.setShader(defaultShader);
            }
        }
    }
}
