/*
 * Scripts the intro movie's descent. initialize gathers the camera controller, an entity holding
 * the altitude, building script 0 and two thruster effects, and pauses bots, rain and the lift
 * buttons. spawnEffects places the building view, dust and stars and sets position.y to
 * startAltitude, and onRemove arms the fall at velocity -420 and starts the thrusters. Each update
 * then lowers position.y and drives the camera, zoom, colour grading, cloud and thruster fade from
 * it. It queues a text sequence below 7200 and a timed landing sequence at 30 or less, and finish
 * undoes the pauses, hidden controls and shader changes.
 */
package app.intro;

import app.world.segment.BuildingManager;
import app.camera.CameraController;
import app.game.core.components.EffectComponent;
import app.game.core.components.EffectComponent;
import app.core.EventBus;
import app.game.GameScreen;
import d.d.a.i.event.SpecialEventScript;
import app.scene.composite.BlockItem;
import app.tutorial.BotSystem;
import app.tutorial.RainController;
import app.tutorial.SpritePoolSystem;
import app.util.MathHelper;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.particle.ParticleComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;
import com.badlogic.ashley.core.Entity;

public class IntroMovieScript extends SpecialEventScript {
	com.badlogic.gdx.graphics.Color tintColor;
	CameraController rocket;
	private Entity entity;
	private BlockItem position;
	private AbstractBuildingScript buildingScript;
	private float startAltitude;

	private com.badlogic.gdx.graphics.g2d.ParticleEffect leftThruster;
	private com.badlogic.gdx.graphics.g2d.ParticleEffect rightThruster;
	private ParticleComponent dustParticle;
	private Entity dustEffect;
	private Entity cloudEntity = null;
	private Entity starsEntity;
	private AnimationState animationState;

	com.badlogic.gdx.utils.viewport.Viewport stage;
	private float velocity;
	/**
	 * Vertical speed applied to the camera; it rises toward velocity at 240 per second, so the
	 * camera lags behind the craft when the craft slows.
	 */
	private float tilt;
	private boolean ignitionPlayed = false;
	private boolean landed = false;
	private float baseOffset = 392;
	float turbineOffset = 100;
	/**
	 * Height the camera is kept above position.y; onRemove places it there, and update climbs back
	 * to it after the slowdown.
	 */
	private float cameraOffset = 120;
	private boolean thrustFadePlayed;
	private float pixelScale;
	/**
	 * Shared scaling for the thrusters' transparency and emission; it starts at 1 and drops 0.3
	 * per second once below 250, so the fade lasts about 3.3 seconds.
	 */
	private float fadeAlpha = 1;
	private boolean stageTwoStarted = false;

	Entity leftTurbine;
	Entity rightTurbine;

	public IntroMovieScript (GameScreen game) {
		super(game);
	}

	@Override
	public void update (float delta) {
		// landed is set only by startLandingSequence, so after touchdown the queued actions drive
		// the scene and update does nothing.
		if (landed) return;

		if (thrustFadePlayed == false && position.y < 5300) {
			thrustFadePlayed = true;
			game.audio.play("im_atmo_thrust_fade");
		}

		// The exact -420 test makes this a one-shot braking step: velocity leaves -420 here and
		// never returns to it, so it fires only on the first frame below 230.
		if (position.y < 230 && velocity == -420) {
			velocity = -90;
		}

		float accel = 30;
		if (position.y < 160) {
			accel = 25;
		}

		if (position.y < 100) {
			accel = 15;
		}

		// Below 170, velocity rises toward zero by accel per second (30 down to 160, 25 down to
		// 100, 15 below that) but is capped at -20. Because velocity stays negative, position.y
		// only falls, so each one-shot check below fires at most once.
		if (position.y < 170) {
			velocity += accel * delta;
			if (velocity > -20) velocity = -20;
		}

		// The building is drawn 25 above the altitude point.
		position.y += velocity * delta;
		buildingScript.setPosY(position.y + 25);

		// Example: when velocity jumps from -420 to -90, tilt climbs at 240 per second and reaches
		// -90 after about 1.4 seconds, so for that time the camera keeps falling faster than the
		// craft.
		if (tilt < velocity) {
			tilt += 240 * delta;
			if (tilt > velocity) {
				tilt = velocity;
			}
		}
		rocket.setY(rocket.getCamera().y + tilt * delta);

		// Once tilt is within 50 of velocity, a camera that has fallen below position.y +
		// cameraOffset climbs back at an extra 90 per second, clamped to exactly that height.
		if (rocket.getCamera().y < position.y + cameraOffset) {
			if (Math.abs(tilt - velocity) < 50) {
				rocket.setY(rocket.getCamera().y + 90 * delta);
				if (rocket.getCamera().y > position.y + cameraOffset) {
					rocket.setY(position.y + cameraOffset);
				}
			}
		}

		float gradient = MathHelper.smoothStep(position.y, 4000, 10000);
		rocket.getScene().zoom = 1 + 1 * gradient;

		// Stars are pinned to the camera position every frame, so they hold still on screen while
		// the camera falls.
		ComponentRetriever.get(starsEntity, TransformComponent.class).x = rocket.getCamera().x;
		ComponentRetriever.get(starsEntity, TransformComponent.class).y = rocket.getCamera().y;

		// With startAltitude 10000, these ramps span y 5000 to 9000 for brightness, 1000 to 6000
		// for sepia and 1000 to 7000 for saturation, all read from the falling position.y.
		game.postProcessor.brightness = 1 - MathHelper.inverseLerp(position.y, startAltitude - 5000, startAltitude - 1000);
		game.postProcessor.setSepia(MathHelper.inverseLerp(position.y, startAltitude - 9000, startAltitude - 4000));
		game.postProcessor.saturation = 1 - MathHelper.inverseLerp(position.y, startAltitude - 9000, startAltitude - 3000);

		// This overrides the field's initial 100 every frame. Turbines and thrusters sit 70 either
		// side of stage.getWorldWidth() / 2.
		turbineOffset = 70;

		// Both turbines move only when leftTurbine is non-null, and rightTurbine must then be
		// non-null too.
		if (leftTurbine != null) {
			ComponentRetriever.get(leftTurbine, TransformComponent.class).x = (stage.getWorldWidth() / 2) - turbineOffset;
			ComponentRetriever.get(rightTurbine, TransformComponent.class).x = (stage.getWorldWidth() / 2) + turbineOffset;
			ComponentRetriever.get(leftTurbine, TransformComponent.class).y = position.y + 10;
			ComponentRetriever.get(rightTurbine, TransformComponent.class).y = position.y + 10;
		}

		// Thrusters sit 30 above the turbines: 40 rather than 10 over position.y.
		leftThruster.setPosition((stage.getWorldWidth() / 2) - turbineOffset, position.y + 40);
		rightThruster.setPosition((stage.getWorldWidth() / 2) + turbineOffset, position.y + 40);

		// Starting from 10000 at -420, this fires after about 6.7 seconds of fall.
		if(position.y < 7200 && stageTwoStarted == false) {
			stageTwoStarted = true;
			startFinalSequence();
		}

		// The cloud spawns at y 3000 on the first frame that position.y is between 2500 and 3400.
		// It then stays 600 below the craft until the craft passes 2500, when it is allowed to
		// finish.
		if (position.y > 2500 && position.y < 3400 && cloudEntity == null) {
			cloudEntity = game.spritePool.spawnParticle("cloud-attack", stage.getWorldWidth() / 2, 3000, 3);
		}

		if (position.y < 2500 && cloudEntity != null) {
			ComponentRetriever.get(cloudEntity, ParticleComponent.class).particleEffect.allowCompletion();
			cloudEntity = null;
		}

		if (cloudEntity != null) {
			ComponentRetriever.get(cloudEntity, TransformComponent.class).y = position.y - 600;
		}

		// fade out the landing thrusters close to the ground
		if (position.y < 250) {
			if (fadeAlpha >= 0) {
				fadeAlpha -= (delta * 0.3f);
				float[] values = {fadeAlpha};

				// Emitters 0 and 1 of each thruster are scaled, so the landing effect needs at
				// least two emitters.
				leftThruster.getEmitters().get(0).getTransparency().setScaling(values);
				leftThruster.getEmitters().get(1).getTransparency().setScaling(values);
				leftThruster.getEmitters().get(0).getEmission().setScaling(values);
				leftThruster.getEmitters().get(1).getEmission().setScaling(values);

				rightThruster.getEmitters().get(0).getTransparency().setScaling(values);
				rightThruster.getEmitters().get(1).getTransparency().setScaling(values);
				rightThruster.getEmitters().get(0).getEmission().setScaling(values);
				rightThruster.getEmitters().get(1).getEmission().setScaling(values);
			}
		}

		// Restarts the dust that spawnEffects left completing, and lets the stars run out as the
		// ground nears.
		if (position.y < 200 && ignitionPlayed == false) {
			ignitionPlayed = true;
			dustParticle.particleEffect.start();
			ComponentRetriever.get(starsEntity, ParticleComponent.class).particleEffect.allowCompletion();

			game.audio.play("im_ground_thrust");
		}

		if (position.y <= 30 && landed == false) {
			startLandingSequence();
		}
	}

	/**
	 * Builds the engine entity whose EffectComponent position BlockItem holds the movie's
	 * altitude; the Actions sequences are also queued on this entity.
	 */
	private Entity createEntity () {
		Entity entity = game.engine.createEntity();

		BlockItem blockItem = new BlockItem();
		EffectComponent effect = game.engine.createComponent(EffectComponent.class);
		effect.position = blockItem;
		entity.add(effect);
		game.engine.addEntity(entity);

		return entity;
	}

	/**
	 * Runs once below 7200. It resumes the flush suspended in spawnEffects, makes the HUD
	 * container fully transparent, and queues IntroTextOne, then IntroTextTwoThree after a delay
	 * of 6.
	 */
	private void startFinalSequence () {
		game.postProcessor.resumeFlush();
		game.getPlayScreen().hud.container.getColor().a = 0f;

		Actions.addAction(entity, Actions.sequence(
				Actions.run(new IntroTextOne(this)),
				Actions.delay(6),
				Actions.run(new IntroTextTwoThree(this))
		));

	}

	/**
	 * The delays in this sequence add up to 26, so CountdownText runs 1.5 after touchdown and
	 * SceneSequenceFinisher 26 after; changing any delay shifts every later step. A time scale of
	 * 0 freezes the anim animation fetched in onRemove.
	 */
	private void startLandingSequence () {
		landed = true;
		dustParticle.particleEffect.allowCompletion();
		leftThruster.allowCompletion();
		rightThruster.allowCompletion();
		rocket.setOffset(0, 1);

		game.spritePool.spawnParticle("earthquake-effect", rocket.getCamera().x, 0, 3);
		animationState.setTimeScale(0);

		game.audio.play("im_hit_ground");

		Actions.addAction(entity, Actions.sequence(
				Actions.delay(1.5f),
				Actions.run(new CountdownText(this)),
				Actions.delay(3.5f),
				Actions.run(new MiningDrillStart(this)),
				Actions.delay(1.5f),
				Actions.run(new IntroTextFive(this)),
				Actions.delay(2f),
				Actions.run(new IntroTextSix(this)),
				Actions.delay(2f),
				Actions.run(new SteamEffectSetup(this)),
				Actions.delay(2f),
				Actions.run(new ParticleStarter(this)),
				Actions.delay(2f),
				Actions.run(new ShipLaunchCamera(this)),
				Actions.delay(1f),
				Actions.run(new MiningLaserStopper(this)),
				Actions.delay(1f),
				Actions.run(new FrustratedTextShower(this)),
				Actions.delay(3f),
				Actions.run(new GameStartedNotifier(this)),
				Actions.delay(3f),
				Actions.run(new ZoomOutTask(this)),
				Actions.delay(1.5f),
				Actions.run(new SceneSequenceFinisher(this))

		));
	}

	/**
	 * Arms the descent. It must run after spawnEffects, because it places the camera at position.y
	 * + cameraOffset, and before landing, which uses the animationState fetched here. Setting tilt
	 * equal to velocity starts the camera at the craft's speed with no lag. The cast throws
	 * ClassCastException if building script 0 is not a DummyBuildingScript.
	 */
	@Override
	public void onRemove () {
		game.audio.playMusic("dt_intro_music", false);
		velocity = -420;
		animationState = buildingScript.getView().animationStates.get(buildingScript.getView().findAnimation("anim"));
		DummyBuildingScript buldingScrptcast = (DummyBuildingScript)buildingScript;
		buldingScrptcast.enterPausedMode();
		buldingScrptcast.animated = true;

		tilt = velocity;

		rocket.setY(position.y + cameraOffset);

		game.postProcessor.setShaderName("bloom-post-process");

		leftThruster.start();
		rightThruster.start();

	}

	/**
	 * Removes the dust entity from the sprite pool, then takes this system out of the engine so
	 * update stops being called.
	 */
	public void unregister () {
		getEngine().getSystem(SpritePoolSystem.class).remove(dustEffect);

		getEngine().removeSystem(this);
	}

	/**
	 * Must run first, since later methods use the camera controller, entity, position,
	 * buildingScript, thrusters and stage set here. pixelScale is the inverse of pixelToWorld, and
	 * the thrusters are scaled to twice that.
	 */
	public void initialize () {
		game = EventBus.getGame();
		rocket = getEngine().getSystem(CameraController.class);

		tintColor = new com.badlogic.gdx.graphics.Color(0.77254903f, 0.45490196f, 0.1764706f, 1.0f);
		stage = game.postProcessor.mainPass.viewport;

		entity = createEntity();
		position = entity.getComponent(EffectComponent.class).position;

		buildingScript = game.engine.getSystem(BuildingManager.class).getBuildingScript(0);

		startAltitude = 10000;

		pixelScale = 1f / game.assets.getProjectVO().pixelToWorld;

		// Each thruster is a separate ParticleEffect copy of the same loaded effect, so each can
		// have its own angle and position.
		leftThruster = new com.badlogic.gdx.graphics.g2d.ParticleEffect(game.assets.getParticleEffect("intro_movie_landing"));
		rightThruster = new com.badlogic.gdx.graphics.g2d.ParticleEffect(game.assets.getParticleEffect("intro_movie_landing"));

		leftThruster.scaleEffect(pixelScale * 2f);
		rightThruster.scaleEffect(pixelScale * 2f);

		// The angles 263 and 277 lie 7 degrees either side of 270, which is straight down in
		// libGDX, so the two jets splay slightly outward.
		setEmitterScale(leftThruster, 263);
		setEmitterScale(rightThruster, 277);

		game.engine.getSystem(BotSystem.class).pause();

		game.getPlayScreen().hud.hideButton(game.getPlayScreen().hud.getButton("goDownBtn"));
		game.getPlayScreen().hud.hideButton(game.getPlayScreen().hud.getButton("goUpBtn"));

		EventBus.fire("SCRIPTED_MOVIE_STARTED");

		game.engine.getSystem(RainController.class).setProcessing(false);

	}

	/**
	 * Must follow initialize. The flush suspended here stays off until startFinalSequence resumes
	 * it.
	 */
	public void spawnEffects () {
		game.postProcessor.suspendFlush();
		game.getPlayScreen().statusPanel.hide();
		game.getPlayScreen().effects.hide();

		buildingScript.prepare();
		buildingScript.enable();

		EffectComponent viewComponent = game.engine.createComponent(EffectComponent.class);
		viewComponent.composite = buildingScript.getView();
		viewComponent.container = viewComponent.effect = viewComponent.composite;
		entity.add(viewComponent);

		game.postProcessor.brightness = 1;
		position.y = this.startAltitude;
		// finish clears this overlay again.
		game.postProcessor.mainPass.setOverlay(this);

		// Dust sits at y 55 (210 - 155) and is set completing at once, so it stays quiet until
		// update restarts it below 200.
		dustEffect = game.spritePool.spawnParticle("intro_movie_dust", stage.getWorldWidth() / 2, 210 - 155, 3.2f);

		dustParticle = ComponentRetriever.get(dustEffect, ParticleComponent.class);

		dustParticle.particleEffect.allowCompletion();

		starsEntity = game.spritePool.spawnParticle("stars", stage.getWorldWidth() / 2, 0, 3);
	}

	public void finish () {
		// unregister runs first so update stops before the bots, rain, shader, overlay and
		// building are restored.
		unregister();

		game.engine.getSystem(BotSystem.class).resume();
		game.engine.getSystem(RainController.class).setProcessing(true);

		// Replaces the bloom shader set in onRemove.
		game.postProcessor.setShaderName("blur-mix-post-process");
		game.postProcessor.mainPass.setOverlay((SpecialEventScript)null);
		buildingScript.disable();
		// The movie left the camera at the crossroad: the shaft takes that as its mode, and the lift's
		// buttons, hidden for the movie, are back, so GO DOWN takes the player to the mine (the tutorial's first step).
		game.getPlayScreen().shaft.applyComputedMode();
		game.getPlayScreen().hud.getHudButtons().showDefaultButtons();

		game.screenFader.reset();
		game.screenFader.start();

		EventBus.dispatch("CRYSTALS_RECEIVED", game.crystalStore.getCrystals());
	}

	/**
	 * Passes the same value to two setters on each element of emitter.getEmitters().
	 */
	private void setEmitterScale(com.badlogic.gdx.graphics.g2d.ParticleEffect emitter, float value) {
		for (com.badlogic.gdx.graphics.g2d.ParticleEmitter emt : emitter.getEmitters()) {
			emt.getAngle().setHigh(value);
			emt.getAngle().setLow(value);
		}
	}

	/**
	 * Thrusters advance by the Gdx frame delta here, not by update's delta. The building is drawn
	 * after them, so it covers their particles.
	 */
	@Override
	public void render (com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch) {
		leftThruster.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
		rightThruster.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
		leftThruster.draw(batch);
		rightThruster.draw(batch);
		buildingScript.draw(game.postProcessor, batch);
	}
}
