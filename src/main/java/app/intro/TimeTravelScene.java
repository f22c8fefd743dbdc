/*
 * Plays the rocket launch and time-travel scene as an engine system and an overlay. onRemove
 * builds the rocket composite and its entity, locks the UI and queues a long timed action sequence
 * on that entity; the sequence's runnables spawn effects and switch the phase. Each update moves
 * the camera controller or the rocket according to the phase, and in phase 10 accelerates the
 * rocket until it reaches maxHeight, which queues the finale sequence once. While timeForward or
 * timeBackward is set, a date label shows an exponentially growing day count. onShow tears the
 * scene down and schedules an end timer whose firing sets the finished flag.
 */
package app.intro;

import app.game.GameScreen;
import app.action.tween.ActionFactory;
import app.camera.CameraController;
import app.game.core.components.EffectComponent;
import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import d.d.a.i.event.SpecialEventScript;
import app.scene.composite.CompositeInstance;
import app.timer.TimerCallback;
import app.tutorial.RainController;
import com.esotericsoftware.spine.AnimationState;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;

import java.util.GregorianCalendar;
import com.badlogic.gdx.utils.Align;

public class TimeTravelScene
        extends SpecialEventScript
        implements EventListener, TimerCallback {
    private com.badlogic.ashley.core.ComponentMapper<ParticleEffectComponent> componentMapper;
    /**
     * Rocket composite taken from the rocketActor pool in onRemove and returned to it in cleanUp;
     * render draws it only while it is non-null.
     */
    CompositeInstance rocketItem;
    /**
     * Bot composite built by createBots; clearBot and cleanUp null it, which stops render from
     * drawing it.
     */
    private CompositeInstance botsItem;
    /**
     * Entity that carries the rocket's EffectComponent and hosts both action sequences; cleanUp
     * removes it from the engine.
     */
    private com.badlogic.ashley.core.Entity rocketEntity;
    /**
     * Its position is the rocket's world position: onRemove sets it to the camera position, update
     * moves it, and the engine effects and the explosion are placed from it.
     */
    ParticleEffectComponent rocketEffect;
    /** The same objects as rocketEffect and rocketItem, under the names the scene's tasks use. */
    ParticleEffectComponent rocketPosition;
    CompositeInstance rocket;

    /** Effect entities the launch tasks spawn and later scale, stop or release. */
    com.badlogic.ashley.core.Entity leftTubeItem, rightTubeItem, leftTubeBackItem, rightTubeBackItem;
    com.badlogic.ashley.core.Entity back3Item, back4Item, engineItem, engineItemTwo, leftBaseItem, rightBaseItem;

    /**
     * update, render and stopEffects check only leftEngineEffect for null, so all three engine
     * effects must be set together.
     */
    com.badlogic.gdx.graphics.g2d.ParticleEffect leftEngineEffect;
    com.badlogic.gdx.graphics.g2d.ParticleEffect rightEngineEffect;
    com.badlogic.gdx.graphics.g2d.ParticleEffect centerEngineEffect;

    /**
     * Moved in step with the rocket during phase 10, so it must be set before that phase runs.
     */
    TransformComponent transform;

    /**
     * cleanUp drops the references to all eleven launch effect entities.
     */
    com.badlogic.ashley.core.Entity launchEffect1;
    com.badlogic.ashley.core.Entity launchEffect2;
    com.badlogic.ashley.core.Entity launchEffect3;
    com.badlogic.ashley.core.Entity launchEffect4;
    com.badlogic.ashley.core.Entity launchEffect5;
    com.badlogic.ashley.core.Entity launchEffect6;
    com.badlogic.ashley.core.Entity launchEffect7;
    com.badlogic.ashley.core.Entity launchEffect8;
    com.badlogic.ashley.core.Entity launchEffect9;
    com.badlogic.ashley.core.Entity launchEffect10;
    com.badlogic.ashley.core.Entity launchEffect11;

    /**
     * Created by startTimeTravel; render and updateClock use it whenever either clock flag is set,
     * so it must exist by then.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Label dateLabel;
    /**
     * Overlay viewport, cached by scheduleEvents.
     */
    private com.badlogic.gdx.utils.viewport.Viewport overlayItems;
    /**
     * Inverse of the project's pixel-to-world ratio, set in onRemove; a ratio of 0.5 gives 2.
     */
    float pixelScale;
    /**
     * Gates the whole phase block of update: onRemove sets it and scheduleFinale clears it, so the
     * finale is queued only once.
     */
    private boolean ascending;
    /**
     * Current scripted stage. The constructor's -1 matches no branch, so update moves nothing
     * until a task sets a stage; ShowRocketTask sets 2.
     */
    int phase;
    /**
     * Set on the first phase-10 frame that has upward velocity.
     */
    private boolean launched;
    /**
     * Run the date clock forward or backward; forward is checked first, so it wins when both are
     * set.
     */
    boolean timeForward;
    boolean timeBackward;
    /**
     * Clock input in exponent units: it grows or shrinks by 0.8 per second of delta, and the shown
     * day count is e raised to it.
     */
    float timeOffset;
    GregorianCalendar calendar;
    private StringBuilder dateText;
    /**
     * Rocket speed in world units per second, shared by phases 3, 5 and 10. Nothing resets it
     * between phases 3 and 5, so phase 5 starts from the speed phase 3 left.
     */
    private float velocity;
    /**
     * Height at which phase 10 ends; onRemove sets it to 13200.
     */
    private float maxHeight;
    private int dayOfYear;
    /**
     * Previous frame's exponential day count while running backward; 0 means there is none yet.
     */
    int previousDays;

    /**
     * Registers with the EventBus at once so the scene can answer scheduler report requests; phase
     * -1 keeps update idle until a stage is set.
     */
    public TimeTravelScene(GameScreen game) {
        super(game);
        this.componentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(ParticleEffectComponent.class);
        this.ascending = false;
        this.phase = -1;
        this.velocity = 0.0F;
        this.dateText = new StringBuilder();
        EventBus.addListener(this);
    }

    /**
     * Advances the scene each frame: the engine particles, then the phase-driven motion, then the
     * date clock, which keeps running after ascending is cleared.
     */
    @Override
    public void update(float delta) {
        if (this.ascending) {
            if (this.leftEngineEffect != null) {
                positionEngineEffects();
                // The particles advance with Gdx's raw frame time rather than the delta passed in.
                this.leftEngineEffect.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
                this.rightEngineEffect.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
                this.centerEngineEffect.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            }
            int currentStage = this.phase;

            // each scripted stage moves the camera, the rocket or both
            if (currentStage == 0) {
                // The zoom grows by delta/40, which is 0.025 per second.
                getRocketComponent().getScene().zoom += delta / 40.0F;
            } else if (currentStage == 1) {
                // Moves the camera controller down 15 units per second from its current position.
                getRocketComponent().setY(getRocketComponent().getScene().position.y - 15 * delta);
            } else if (currentStage == 2) {
                getRocketComponent().getScene().zoom += delta / 50.0F;
            } else if (currentStage == 3) {
                // Constant acceleration of 20 per second squared: after 2 s the speed is 40 and
                // the rocket has risen about 40 units.
                this.velocity += delta * 20;
                this.rocketEffect.position.y += this.velocity * delta;
            } else if (currentStage == 4) {
                getRocketComponent().setY(getRocketComponent().getScene().position.y - 170 * delta);
            } else if (currentStage == 5) {
                // Stronger acceleration of 30 per second squared, added to whatever speed phase 3
                // left.
                this.velocity += delta * 30;
                this.rocketEffect.position.y += this.velocity * delta;
                // The camera follows only while the controller is not already moving, holding 500
                // above the rocket and zooming by delta/17.5.
                if (!getRocketComponent().isMoving()) {
                    getRocketComponent().setY(this.rocketEffect.position.y + 500.0F);
                    getRocketComponent().getScene().zoom += delta / 17.5F;
                }
            } else if (currentStage == 6) {
                // Rises 60 units per second while the zoom shrinks by delta/7.5, about 0.133 per
                // second.
                getRocketComponent().setY(getRocketComponent().getScene().position.y + 60 * delta);
                getRocketComponent().getScene().zoom -= delta / 7.5F;
            } else if (currentStage == 7) {
                getRocketComponent().getScene().zoom -= delta / 13.0F;
            } else if (currentStage == 8) {
                // The zoom grows again by delta/7 while the view rises 50 units per second.
                getRocketComponent().getScene().zoom += delta / 7.0F;
                getRocketComponent().setY(getRocketComponent().getScene().position.y + 50 * delta);
            } else if (currentStage == 9) {
                // One-frame setup: sets a downward starting speed of -150, and phase 10 takes over
                // on the next frame.
                this.velocity = -150.0F;
                this.phase = 10;
            } else if (currentStage == 10) {
                // While the speed is at or below zero the rocket sinks and the speed climbs 200
                // per second squared, so -150 reaches 0 after 0.75 s. Above zero it climbs 10000
                // per second squared, so about 0.1 s later the speed is near 1000.
                if (this.velocity > 0.0F) {
                    if (!this.launched)
                        this.launched = true;
                    this.velocity += delta * 10000;
                } else {
                    this.velocity = (this.velocity + delta * 200);
                }
                this.rocketEffect.position.y = (this.rocketEffect.position.y + this.velocity * delta);
                // The transform moves by the same amount as the rocket, so the two stay in step.
                this.transform.y = (this.transform.y + this.velocity * delta);

                // Reaching maxHeight queues the finale. scheduleFinale clears ascending, so this
                // block stops running and the finale is queued only once.
                if (this.rocketEffect.position.y >= this.maxHeight) {
                    scheduleFinale();
                }
            }
        }

        // Both directions change the offset by delta/5*4; after 5 s forward the offset is 4, which
        // shows about 54 days.
        if (this.timeForward) {
            this.timeOffset += delta / 5 * 4;
            updateClock();
        } else if (this.timeBackward) {
            this.timeOffset -= delta / 5 * 4;
            updateClock();
        }
    }

    // shows the travelled-to date as dd:MM:yyyy
    private void updateClock() {
        // Negative offsets are skipped, so e to the offset is at least 1 and the forward day count
        // is never below 1.
        if (this.timeOffset < 0.0F) {
            return;
        }

        // Day count is e to the offset, truncated: an offset of 2 gives 7 and an offset of 8 gives
        // 2980.
        this.dayOfYear = ((int) Math.exp(this.timeOffset));
        // When running backward, the shown day is the previous frame's count: adding previousDays
        // minus this frame's count cancels the new value. On the first backward frame previousDays
        // is 0, so the new value is shown.
        if (this.timeBackward) {
            if (this.previousDays != 0) {
                this.dayOfYear += this.previousDays - (int) Math.exp(this.timeOffset);
            }
            this.previousDays = ((int) Math.exp(this.timeOffset));
        }

        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. The default lenient calendar
        // carries day counts past the year's end into later years, so 2980 lands about eight years
        // after 12012. Resetting the year on each call undoes the previous call's carry.
        this.calendar.set(1, 12012);
        this.calendar.set(6, this.dayOfYear);

        // Fields 5, 2 and 1 are DAY_OF_MONTH, the zero-based MONTH (hence the +1) and YEAR; day 7
        // of 12012 is shown as 07:01:12012.
        int day = this.calendar.get(5);
        int month = this.calendar.get(2) + 1;
        int year = this.calendar.get(1);

        this.dateText.setLength(0);
        // Day and month are padded to two digits; the year is written as it is.
        if (day < 10) {
            this.dateText.append("0").append(day).append(":");
        } else {
            this.dateText.append(day).append(":");
        }
        if (month < 10) {
            this.dateText.append("0").append(month).append(":");
        } else {
            this.dateText.append(month).append(":");
        }
        this.dateText.append(year);
        this.dateLabel.setText("" + this.dateText);
    }

    /**
     * Keeps the three engine emitters at fixed offsets from the rocket: with the rocket at (0, 0),
     * the left one sits at (117, 103), the right at (247, 103) and the center at (184, 90).
     */
    final void positionEngineEffects() {
        this.leftEngineEffect.setPosition(this.rocketEffect.position.x - 60.0F + 177.0F, this.rocketEffect.position.y + 103);
        this.rightEngineEffect.setPosition(this.rocketEffect.position.x + 70.0F + 177.0F, this.rocketEffect.position.y + 103);
        this.centerEngineEffect.setPosition(this.rocketEffect.position.x + 7.0F + 177.0F, this.rocketEffect.position.y + 90);
    }

    /**
     * Lets the three engine effects run out: they emit no more particles, and update and render
     * keep them going until the last ones fade.
     */
    final void stopEffects() {
        if (this.leftEngineEffect != null) {
            this.leftEngineEffect.allowCompletion();
            this.rightEngineEffect.allowCompletion();
            this.centerEngineEffect.allowCompletion();
        }
    }

    /**
     * Restarts the rain and wind ambience through the RainController system, which onRemove
     * stopped.
     */
    final void restartRain() {
        this.game.engine.getSystem(RainController.class).startRain();
        this.game.engine.getSystem(RainController.class).startWindAmbience();
    }

    /**
     * Queues the launch script on the rocket entity as one sequence whose delays add up: the first
     * flash runs at 1 s, LaunchDialogTask at 17.4 s, ShowRocketTask (phase 2) at 21.1 s, the
     * countdown at 22.1 s and RocketAttachTask at 26.0 s. It must run after rocketEntity exists.
     */
    private void scheduleEvents() {
        // The ambient sound stays paused during the script; onShow resumes it.
        this.game.ambient.pause();
        this.overlayItems = this.game.world.overlay.items;

        // Each parallel group starts its children together, so the tube fades, the debris moves
        // and the base slides of the blast step overlap; the next step in the sequence waits until
        // the whole group is done.
        Actions.addAction(this.rocketEntity, Actions.sequence(Actions.delay(1.0F), Actions.run(new ScreenFlashStart(this)), Actions.delay(1.0F), Actions.run(new PlayFinalMusic(this)), Actions.delay(1.0F), Actions.run(new MinkovskiStartRunnable(this)), Actions.delay(2.0F), Actions.run(new LaunchDialogRunnable(this)), Actions.delay(3.0F), Actions.run(new AircraftDialogLaunch2Runnable(this)),

                Actions.delay(3.0F), Actions.run(new ScreenShakeRunnable(this)), Actions.delay(0.7F), Actions.run(new RaiseCameraRunnable(this)), Actions.delay(1.0F), Actions.run(new ZoneMovieLaunchTask(this)), Actions.delay(3.0F), Actions.run(new ScreenShakeRunnable2(this)), Actions.delay(0.7F), Actions.run(new MoveCameraRunnable(this)), Actions.delay(1.0F), Actions.run(new LaunchDialogTask(this)), Actions.delay(3.0F), Actions.run(new FlashEffectTask(this)), Actions.delay(0.7F), Actions.run(new ShowRocketTask(this)), Actions.delay(1.0F), Actions.run(new DialogCountdownTask(this)), Actions.delay(3.2F), Actions.run(new SecondFlashTask(this)), Actions.delay(0.7F), Actions.run(new RocketAttachTask(this)), Actions.delay(0.75F), Actions.run(new ExplosionTask(this)), Actions.delay(0.15F), Actions.parallel(Actions.run(new SteamEffectSpawner(this)), Actions.run(new RightRocketBlast(this))), Actions.delay(0.1F), Actions.run(new LeftRocketBlast(this)), Actions.delay(0.1F), Actions.run(new RightRocketBlastSecond(this)), Actions.delay(0.25F), Actions.run(new BothRocketBlasts(this)), Actions.delay(0.3F), Actions.run(new LeftRocketBlastLow(this)), Actions.delay(0.1F), Actions.parallel(Actions.parallel(Actions.run(new EngineSmokeStarter(this)), Actions.delay(0.1F), Actions.run(new SetStageThree(this)), Actions.parallel(ActionFactory.fadeTo("leftTube", 0.0F, 1.0F), ActionFactory.fadeTo("rightTube", 0.0F, 1.0F), ActionFactory.fadeTo("leftTubeBack", 0.0F, 1.0F), ActionFactory.fadeTo("leftTubeBottom", 0.0F, 1.0F), ActionFactory.fadeTo("rightTubeBottom", 0.0F, 1.0F)), Actions.run(new SteamEffectFader(this)), ActionFactory.rotateBy("back1", 50.0F, 0.5F), Actions.parallel(ActionFactory.moveBy("back1", 0.0F, -550.0F, 1.0F), ActionFactory.fadeTo("back1", 0.0F, 1.0F), ActionFactory.rotateBy("back1", 50.0F, 1.0F)), Actions.sequence(Actions.delay(0.2F), ActionFactory.rotateBy("back2", -40.0F, 1.0F), Actions.parallel(ActionFactory.moveBy("back2", 0.0F, -550.0F, 1.0F), ActionFactory.fadeTo("back2", 0.0F, 1.0F), ActionFactory.rotateBy("back2", -55.0F, 1.0F))), Actions.sequence(Actions.delay(0.3F), ActionFactory.rotateBy("back3", 40.0F, 1.3F), Actions.parallel(ActionFactory.moveBy("back3", 0.0F, -550.0F, 1.3F), ActionFactory.rotateBy("back3", 40.0F, 1.3F), ActionFactory.fadeTo("back3", 0.0F, 1.3F))), Actions.sequence(Actions.delay(0.2F), ActionFactory.rotateBy("back4", -50.0F, 0.5F), Actions.parallel(ActionFactory.moveBy("back4", 0.0F, -550.0F, 1.0F), ActionFactory.rotateBy("back4", -50.0F, 1.0F), ActionFactory.fadeTo("back4", 0.0F, 1.0F)))), Actions.sequence(ActionFactory.moveBy("leftBase", -220.0F, 0.0F, 1.0F), ActionFactory.fadeTo("leftBase", 0.0F, 1.0F)), Actions.sequence(ActionFactory.moveBy("rightBase", 220.0F, 0.0F, 1.0F), ActionFactory.fadeTo("rightBase", 0.0F, 1.0F))), Actions.delay(1.2F), Actions.run(new SetStageFour(this)), Actions.delay(1.0F), Actions.run(new LandingMovieStarter(this)), Actions.delay(2.0F), Actions.run(new ScreenTintFlash(this)), Actions.delay(0.7F), Actions.run(new SetStageFive(this)), Actions.delay(2.0F), Actions.run(new LaunchDialogSeven(this)), Actions.delay(7.5F), Actions.run(new StageFiveMarker(this)), Actions.delay(3.0F), Actions.run(new EngineFadeOut(this)), Actions.delay(1.0F), Actions.parallel(Actions.run(new SetStage6(this)), ActionFactory.moveBy("leftEngine", -300.0F, -1000.0F, 4.2F), ActionFactory.moveBy("rightEngine", 310.0F, -1000.0F, 4.2F), ActionFactory.moveBy("centerEngine", 0.0F, -1000.0F, 3.5F), Actions.sequence(Actions.delay(1.5F), Actions.parallel(ActionFactory.moveBy("base1", 0.0F, -1000.0F, 4.0F, com.badlogic.gdx.math.Interpolation.pow2), Actions.sequence(Actions.delay(1.5F), Actions.run(new SpawnRocketTurbine(this)))))), Actions.run(new SetStage7(this)), Actions.delay(4.0F), Actions.run(new SpawnStartDust(this)), Actions.delay(0.1F), Actions.run(new StopStartDust(this)), Actions.parallel(ActionFactory.moveBy("base2", 0.0F, -1000.0F, 1.0F, com.badlogic.gdx.math.Interpolation.pow2), Actions.sequence(Actions.delay(1.5F), Actions.run(new SetStage8(this)))), Actions.delay(5.0F), Actions.run(new SetStage9(this))));
    }

    /**
     * Clears the approaching rain, stops the overlay layer's effects, starts the forward clock and
     * builds the date label that render draws.
     */
    final void startTimeTravel() {
        this.game.engine.getSystem(RainController.class).clearRainApproaching();
        this.game.world.overlay.getLayer().getEffects().stop();

        this.timeForward = true;

        // Months are zero-based, so 3 is April; updateClock overwrites the year and the day of
        // year anyway.
        this.calendar = new GregorianCalendar();
        this.calendar.set(12012, 3, 1);

        this.timeForward = true;

        // The label uses the 70-size bitmap font in white, faded to 30% alpha and centered in a
        // 300 by 100 box.
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(EventBus.getGame().resources.getBitmapFont("Agency FB", 70), com.badlogic.gdx.graphics.Color.WHITE);
        this.dateLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", style);
        this.dateLabel.setWidth(300.0F);
        this.dateLabel.setHeight(100.0F);

        this.dateLabel.getColor().a = 0.3F;
        this.dateLabel.setAlignment(Align.center);
    }

    /**
     * Builds the three watching bots from a pooled composite attached to a new entity, positions
     * them, and hides the composite's own steam and rocket parts so that only the bots show.
     */
    final void createBots() {
        com.badlogic.ashley.core.Entity entity = ParticleEffectComponent.createEntity(this.game);
        this.botsItem = this.game.composites.getPool("mainBotLibItem").obtain();

        attachToEntity(entity, this.botsItem);

        AnimationState bot1State = this.botsItem.animStates.get(this.botsItem.findItem("bot1"));
        AnimationState bot2State = this.botsItem.animStates.get(this.botsItem.findItem("bot2"));
        AnimationState bot3State = this.botsItem.animStates.get(this.botsItem.findItem("bot3"));

        // Each bot loops the idle animation, then queues a one-shot watching animation on track 0;
        // the delays 0, 0.2 and 0.1 stagger the three bots.
        bot1State.setAnimation(0, "mine-idle", true);
        bot2State.setAnimation(0, "mine-idle", true);
        bot3State.setAnimation(0, "mine-idle", true);

        bot1State.addAnimation(0, "mine-idle-wathing-rocket", false, 0.0F);
        bot2State.addAnimation(0, "mine-idle-wathing-rocket", false, 0.2F);
        bot3State.addAnimation(0, "mine-idle-wathing-rocket", false, 0.1F);

        this.botsItem.getGrid("bot1").x = 215.0F;
        this.botsItem.getGrid("bot1").y = 0.0F;
        this.botsItem.getGrid("bot1").scaleX = 0.8F;
        this.botsItem.getGrid("bot1").scaleY = 0.8F;

        this.botsItem.getGrid("bot2").x = 250.0F;
        this.botsItem.getGrid("bot2").y = 0.0F;
        this.botsItem.getGrid("bot2").scaleX = 0.8F;
        this.botsItem.getGrid("bot2").scaleY = 0.8F;

        this.botsItem.getGrid("bot3").x = 350.0F;
        this.botsItem.getGrid("bot3").y = 0.0F;
        // The negative scaleX mirrors bot3 so that it faces the other way.
        this.botsItem.getGrid("bot3").scaleX = -0.8F;
        this.botsItem.getGrid("bot3").scaleY = 0.8F;

        this.botsItem.getGrid("steamLeft").visible = false;
        this.botsItem.getGrid("steamRight").visible = false;
        this.botsItem.getGrid("rocket").visible = false;
    }

    /**
     * Ends the scene. It returns the rocket composite to its pool before dropping the references,
     * so update and render skip their null-checked parts. It then removes the rocket entity,
     * schedules the end timer and hands control back to the player.
     */
    private void cleanUp() {
        this.rocketItem.free(this.game.composites);

        this.botsItem = null;
        this.rocketItem = null;
        this.rocket = null;

        this.leftEngineEffect = null;
        this.centerEngineEffect = null;
        this.rightEngineEffect = null;

        this.launchEffect1 = null;
        this.launchEffect2 = null;
        this.launchEffect3 = null;
        this.launchEffect4 = null;
        this.launchEffect5 = null;
        this.launchEffect6 = null;
        this.launchEffect7 = null;
        this.launchEffect8 = null;
        this.launchEffect9 = null;
        this.launchEffect10 = null;
        this.launchEffect11 = null;
        this.leftTubeItem = this.rightTubeItem = this.leftTubeBackItem = this.rightTubeBackItem = null;
        this.back3Item = this.back4Item = this.engineItem = this.engineItemTwo = this.leftBaseItem = this.rightBaseItem = null;

        this.dateLabel = null;

        this.game.engine.removeEntity(this.rocketEntity);
        this.rocketEntity = null;

        // The scheduler reports this key to onFire; onEvent re-attaches the scene whenever the
        // scheduler asks about the key.
        this.game.userData.getScheduler().schedule("TIME_TRAVEL_END_KEY", 10, this);

        // Clears the active event and saves the game and the flags now, before the timer later
        // sets the finished flag.
        EventBus.getGame().userData.setActiveEvent("");
        EventBus.getGame().saveManager.commit();
        EventBus.getGame().flags.flush();
        EventBus.getGame().flags.save();

        this.game.getPlayScreen().ui.root.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        this.game.getPlayScreen().controls.show();
        this.game.world.restore();
        this.game.getPlayScreen().buttons.enable();
        this.game.getPlayScreen().ui.root.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3F));

        // Clearing active ends the script after the UI and the world are restored.
        active = false;
    }

    /**
     * Clears ascending first so update stops calling this method, then queues the finale on the
     * rocket entity; its last step runs about 69.1 s after the rocket reaches maxHeight.
     */
    private void scheduleFinale() {
        this.ascending = false;

        Actions.addAction(this.rocketEntity, Actions.sequence(Actions.delay(1.2F), Actions.run(new ShakeCamera(this)), Actions.delay(7.0F), Actions.run(new RunStageTwo(this)), Actions.delay(0.5F), Actions.run(new ShowMissionDialog(this)), Actions.delay(18.0F), Actions.run(new TriggerBuildingAction(this)), Actions.delay(6.0F), Actions.run(new RunStageThree(this)), Actions.delay(10.0F), Actions.run(new SetFinalValues(this)), Actions.delay(5.0F), Actions.run(new StopMovieMusic(this)), Actions.delay(5.0F), Actions.run(new EventLogRunnable(this)), Actions.delay(15.2F), Actions.run(new UnlockBuildingRunnable(this)), Actions.delay(0.5F), Actions.run(new IronExpeditionStartRunnable(this)), Actions.delay(0.6F), Actions.run(new IronExpeditionCaveRunnable(this)), Actions.delay(0.1F), Actions.run(new DummyBuildingRunnable(this))));
    }

    /**
     * Returns the engine's CameraController system; the phases move and zoom the view through it,
     * and the tasks use it for fixed placements.
     */
    final CameraController getRocketComponent() {
        return getEngine().getSystem(CameraController.class);
    }

    /**
     * Resumes the ambient sound paused by scheduleEvents, then runs cleanUp, which ends the scene.
     */
    @Override
    public void onShow() {
        super.onShow();
        this.game.ambient.resume();

        cleanUp();
    }

    /**
     * Starts the scene: marks it active, hides the HUD and controls, adds itself as an engine
     * system and an overlay, silences the rain, and locks input and the camera. It then builds the
     * rocket at the camera position and, last of all, queues the launch script, which needs
     * rocketEntity to exist.
     */
    @Override
    public void onRemove() {
        active = true;
        this.game.getPlayScreen().ui.getHud().hide();
        this.ascending = true;
        this.game.engine.addSystem(this);
        this.game.engine.getSystem(RainController.class).stopRain();
        this.game.engine.getSystem(RainController.class).stopWindAmbience();
        // Processing is switched off as well, so the rain system stops updating during the scene.
        this.game.engine.getSystem(RainController.class).setProcessing(false);
        this.game.getPlayScreen().ui.root.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        // The UI fades out over 0.3 s, and input is already disabled while it fades.
        this.game.getPlayScreen().ui.root.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.3F), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new NoOpTask(this))));
        this.game.getPlayScreen().buttons.disable();
        this.game.getPlayScreen().controls.hide();
        this.game.world.overlay.add(this);
        this.game.getPlayScreen().getCamera().setLocked(true);

        this.rocketItem = this.game.composites.getPool("rocketActor").obtain();
        this.rocket = this.rocketItem;
        this.rocketEntity = ParticleEffectComponent.createEntity(this.game);

        attachToEntity(this.rocketEntity, this.rocketItem);
        this.rocketEffect = this.rocketEntity.getComponent(ParticleEffectComponent.class);
        this.rocketPosition = this.rocketEffect;

        com.badlogic.gdx.math.Vector2 cameraPosition = this.game.getPlayScreen().getCamera().getPosition();

        this.rocketEffect.position.x = cameraPosition.x;
        this.rocketEffect.position.y = cameraPosition.y;
        this.pixelScale = (1.0F / this.game.resources.getProjectVO().pixelToWorld);
        this.maxHeight = 13200.0F;
        // The rocket's mission is done once it launches; the end timer (cleanUp) then sets
        // MINKOVSKI_TIME_TRAVEL_FINISHED, as TimeTravelMigration expects.
        this.game.player.completeRockerMission();

        scheduleEvents();
    }

    /**
     * Drops the bot composite so render stops drawing it; RocketAttachTask calls this at lift-off.
     */
    public void clearBot() {
        this.botsItem = null;
    }

    /**
     * Subscribes only to scheduler report requests, which are used to re-attach the scene to the
     * end timer.
     */
    @Override
    public String[] getEvents() {
        return new String[]{"SCHEDULER_REPORT_REQUEST"};
    }

    /**
     * Wraps a composite in a pooled EffectComponent, using that same composite as the component's
     * composite, container and effect, and adds the component to the entity.
     */
    public void attachToEntity(com.badlogic.ashley.core.Entity entity, CompositeInstance composite) {
        EffectComponent component = this.game.engine.createComponent(EffectComponent.class);
        component.composite = composite;
        component.container = component.effect = composite;
        entity.add(component);
    }

    /**
     * Draws the engine particles first, then the rocket at its effect position, then the bots at a
     * fixed (0, 20), then the date label at (80, -100) while either clock flag is set. Each
     * composite is updated with Gdx's frame time before it is drawn.
     */
    @Override
    public void render(com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch) {
        if (this.leftEngineEffect != null) {
            this.leftEngineEffect.draw(batch);
            this.rightEngineEffect.draw(batch);
            this.centerEngineEffect.draw(batch);
        }

        if (this.rocketItem != null) {
            this.game.renderer.itemRenderer.update(this.rocketItem, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            this.game.renderer.itemRenderer.draw(this.rocketItem, this.rocketEffect.position.x, this.rocketEffect.position.y, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
        }

        if (this.botsItem != null) {
            this.game.renderer.itemRenderer.update(this.botsItem, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            this.game.renderer.itemRenderer.draw(this.botsItem, 0.0F, 20.0F, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
        }

        if ((this.timeForward) || (this.timeBackward)) {
            this.dateLabel.setX(80.0F);
            this.dateLabel.setY(-100.0F);
            this.dateLabel.draw(batch, 1.0F);
        }
    }

    @Override
    public void onEvent(String event, Object data) {
        // The event name is checked before the cast, so data is read as a String only for
        // scheduler report requests. A request for the end key re-attaches this scene as that
        // timer's callback.
        if ((event.equals("SCHEDULER_REPORT_REQUEST")) && (((String) data).equals("TIME_TRAVEL_END_KEY"))) {
            this.game.userData.getScheduler().attach("TIME_TRAVEL_END_KEY", this);
        }
    }

    /**
     * Returns an empty array, so no game modes are listed for this script.
     */
    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    /**
     * When the end timer fires, sets MINKOVSKI_TIME_TRAVEL_FINISHED and saves the flags; any other
     * key is ignored.
     */
    @Override
    public void onFire(String key)
    {
        if (key.equals("TIME_TRAVEL_END_KEY")) {
            EventBus.getGame().flags.set("MINKOVSKI_TIME_TRAVEL_FINISHED", "true");
            EventBus.getGame().flags.flush();
            EventBus.getGame().flags.save();
        }
    }
}
