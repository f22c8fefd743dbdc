/*
 * Runs one water asteroid block that regenerates its own hit points in timed bursts and draws a
 * tinted water backdrop with two Spine animations over it. Each frame, act advances both
 * skeletons, ticks the first "drill-bots" spell once per second, and switches between waiting and
 * healing. A heal phase starts after the interval timer passes healingInterval, and heal ends it
 * once healingTimer reaches healingTime. Healing passes negative damage to the blocks controller
 * and sums it for a floating number. init must run before act or draw, because it builds the
 * skeletons and sets healSpeed and isActive.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.GameScreen;
import app.game.core.components.ParticleEffectComponent;
import app.spell.Spell;
import app.action.tween.ActionFactory;
import app.number.BigNumber;
import app.number.BigNumberPool;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;

public class AsteroidWaterCorruptedBlock extends AsteroidBlock {

    public AsteroidWaterCorruptedBlock(GameScreen screen) {
        super(screen);

        // Constructing assigns the final wordEntitycomponent field, so the word entity is built
        // here, bound to this block's item and kept invisible (alpha 0) until startHeal fades it
        // in.
        hitMod = 0.4f;

        wordEntity = screen.sceneEngine.createEntity();
        wordEntitycomponent = screen.sceneEngine.createComponent(ParticleEffectComponent.class);
        wordEntitycomponent.item = item;
        wordEntitycomponent.block = wordEntitycomponent.position = wordEntitycomponent.item;
        wordEntitycomponent.item.alpha = 0.0f;
        wordEntity.add(wordEntitycomponent);
        screen.sceneEngine.addEntity(wordEntity);

        // Teal at 30% opacity, used to tint the one-pixel region that draws the water rectangle.
        waterColor = new Color(59 / 255f, 173 / 255f, 176 / 255f, 0.3f);
        waterRegion = screen.sceneEngine.getResourceRetriever().getTextureRegion("game-white-pixel");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Stays false until init finishes, so nothing below touches the skeletons or healSpeed
        // before they exist.
        if (!isActive) return;
        if (animationState != null) {
            skeleton.update(delta);
            animationState.update(delta);
        }

        if (waveAnimationState != null) {
            waveSkeleton.update(delta);
            waveAnimationState.update(delta);
        }

        // Resetting to zero rather than subtracting one second drops the overshoot, so slow frames
        // give slightly fewer than one tick per second.
        attackTimer += delta;
        if (attackTimer > 1f) {
            for (Spell spell : getSpells()) {
                if (spell.getSpellId().equals("drill-bots")) {
                    spell.tick(1f);
                    break;
                }
            }
            attackTimer = 0f;
        }

        // A value of 1 means hit points exceed the maximum; healing is cancelled and the wait
        // restarts from zero.
        if (getHp().compareTo(getMaxHp()) == 1) {
            healingIntervalTimer = 0;
            stopHeal();
            return;
        }

        if (locked) return;

        // While "ice-cannon" is present the interval timer is held at zero, so healing can never
        // begin.
        if (hasSpell("ice-cannon")) {
            healingIntervalTimer = 0;
        } else {
            // startHeal zeroes the interval timer, and the timer only grows while not healing, so
            // each wait starts a single heal phase.
            if (healingIntervalTimer > healingInterval) {
                startHeal();
            }
            if (healing) {
                // Rows 0 to 8 heal only on frames where the MathUtils.random(5) check passes, while later rows
                // heal every frame.
                if (row / 9 == 0) {
                    if (MathUtils.random(5) > 2) heal(delta);
                } else {
                    heal(delta);
                }
            } else {
                healingIntervalTimer += delta;
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        isActive = false;
    }

    @Override
    public void draw(float globalX, float globalY) {
        final PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();
        // Tinting only the shared batch color and then restoring it keeps later draws untinted.
        // The 360x160 quad is rotated and scaled about its centre (180, 80).
        int multi = row % 2;
        pos.set(globalX + item.x, globalY + item.y);
        tmpColor.set(batch.getColor());
        batch.setColor(waterColor);
        batch.draw(waterRegion, pos.x, pos.y, 180, 80, 360, 160, 1.0f * item.scaleX, 1.0f * item.scaleY, 0);
        batch.setColor(tmpColor);

        // The body skeleton appears only on the last row of each nine-row group, e.g. rows 8, 17,
        // 26. The wave skeleton below is drawn on every row.
        if (row % 9 == 8) {
            // Item scale is divided by pixelToWorld so the skeleton matches the scaled item. Both
            // skeletons are centred horizontally in the viewport.
            skeleton.findBone("root").setScale(item.scaleX / game.resourceManager.getProjectVO().pixelToWorld, item.scaleY / game.resourceManager.getProjectVO().pixelToWorld);
            skeleton.updateWorldTransform();
            animationState.apply(skeleton);
            skeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2f, pos.y + offsetY);

            game.spineManager.getSkeletonRenderer().draw(batch, skeleton);
        }


        waveSkeleton.findBone("root").setScale(item.scaleX / game.resourceManager.getProjectVO().pixelToWorld, item.scaleY / game.resourceManager.getProjectVO().pixelToWorld);
        waveSkeleton.updateWorldTransform();
        waveAnimationState.apply(waveSkeleton);
        // The wave sits 40 units below the body's vertical position.
        waveSkeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2f, pos.y + offsetY - 40);


        game.spineManager.getSkeletonRenderer().draw(batch, waveSkeleton);

    }

    @Override
    public void drawStatic(int containerId, float x, float y){
        final PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();
        // Even containers are mirrored horizontally, odd ones are not, so neighbouring tiles
        // alternate.
        int flip = containerId % 2 == 0 ? -1 : 1;

        // With 3 segments the threshold is 26, so container 26 and above draw the end-cap regions
        // in place of water.
        if (containerId >= game.getPlayScreen().getBlocksController().getSegmentCount() * 9 - 1) {

            batch.draw(endBgRegionBack, x, y + 65, 180, 80, 360, 160, flip, 1.0f, 0);
            batch.draw(endBgRegionFront, x, y, 180, 80, 360, 160, 1, 1.0f, 0);

        } else {

            tmpColor.set(batch.getColor());
            batch.setColor(waterColor);
            batch.draw(waterRegion, x, y, 180, 80, 360, 160, flip, 1f, 0);
            batch.setColor(tmpColor);

        }
    }

    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }

    protected void heal(float delta) {
        healingTimer += delta;
        // stopHeal clears the flag, but the rest of this call still heals for the current frame.
        if (healingTimer >= healingTime) {
            stopHeal();
        }

        if (getMaxHp().isEqualTo(getHp())) return;

        // The copy keeps healSpeed unchanged. It is a per-second rate scaled by the frame time and
        // collected in healBuffer until at least one whole point has built up.
        BigNumber deltaBN = healSpeed.copy();
        deltaBN.multiply(delta);
        healBuffer.add(deltaBN);
        deltaBN.free();

        if (healBuffer.compareToFloat(1f) == -1) return;

        BigNumber healValue = BigNumberPool.acquire();
        // For a plain number only the integer part is applied. A buffer of 3.7 heals 3 and keeps
        // 0.7 for later frames. For larger exponents the whole buffer is applied and cleared.
        if (healBuffer.getExponent() == 0) {
            healValue.setValue((int) healBuffer.getMantissa());
            healBuffer.setValue(healBuffer.getMantissa() - (int) healBuffer.getMantissa());
        } else {
            healValue.copyFrom(healBuffer);
            healBuffer.copyFrom(BigNumber.LOCKED_ZERO);
        }

        healVisualBuffer.add(healValue);

        // Negated because the controller only takes damage; negative damage restores hit points.
        healValue.multiply(-1f);
        game.getPlayScreen().getBlocksController().addDamageAt(row, healValue,
                0);

        // Healing shows as a floating number only after reaching 0.7% of the row's hit points. For
        // a row of 10000 that is every 70 points, shown negated at screen centre with up to 100
        // units of horizontal jitter.
        BigNumber maxDamage = game.getPlayScreen().getCurrentLocation().getRowHp(row).copy();
        maxDamage.multiply(0.007f);
        int comparison = healVisualBuffer.compareTo(maxDamage);
        maxDamage.free();

        if (comparison >= 0) {
            healVisualBuffer.multiply(-1f);
            game.floatingNumbers.show(healVisualBuffer, 0, (game.viewport.getWorldWidth() / 2f) + MathUtils.random(-100f, 100f), game.viewport.getWorldHeight() / 2f);
            healVisualBuffer.copyFrom(BigNumber.LOCKED_ZERO);
        }

        // healValue came from BigNumberPool, so it goes back only after its last use above.
        healValue.free();

    }

    @Override
    public float hit() {
        // During a heal the looping heal animation is left alone. Otherwise "hit" plays once and
        // "idle" loops after it. Clearing listeners stops an unfinished intro from switching to
        // idle.
        if (!healing) {
            animationState.clearListeners();
            animationState.setAnimation(0, "hit", false);
            animationState.addAnimation(0, "idle", true, 0);
        }
        return super.hit();
    }

    protected void idle() {
        animationState.setAnimation(0, "idle", true);
    }

    @Override
    public void init(int row) {
        super.init(row);

        BLOCK_NAME = "AsteroidBossBlock";

        healingIntervalTimer = 0;
        // The heal rate is 10% of the row's hit points per second. For 5000 hit points that is 500
        // per second, so a 2-second phase restores up to 1000.
        healSpeed = new BigNumber(game.getPlayScreen().getCurrentLocation().getRowHp(row));

        healSpeed.multiply(0.1f);

        // heal for the time that passed while the game was paused
        BigNumber timePassed = healSpeed.copy();
        // Milliseconds since the stored pauseTime, in seconds; 30 seconds at 500 per second gives
        // 15000, passed to addDamage for this row.
        float elapsedSeconds = (System.currentTimeMillis() - game.dataService.getCurrentBlock().pauseTime) / 1000f;
        timePassed.multiply(elapsedSeconds);
        game.getPlayScreen().getBlocksController().addDamage(row, timePassed);
        timePassed.free();

        // Skeletons are built only on the first init and reused when the block is initialised for
        // another row.
        if (skeletonData == null) {
            String animName = getAnimName();
            skeletonData = game.resourceManager.getSkeletonData(animName);
            skeleton = new Skeleton(skeletonData);
            animationState = new AnimationState(new AnimationStateData(skeletonData));
            skeleton.updateWorldTransform();
            animationState.apply(skeleton);
            skeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2f, pos.y + offsetY);
        }

        if (waveSkeletonData == null) {
            waveSkeletonData = game.resourceManager.getSkeletonData("asteroid-water");
            waveSkeleton = new Skeleton(waveSkeletonData);
            waveAnimationState = new AnimationState(new AnimationStateData(waveSkeletonData));
            waveSkeleton.updateWorldTransform();
            waveAnimationState.apply(waveSkeleton);
            waveSkeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2f, pos.y + offsetY);
            // The wave loops from creation on and is never switched, unlike the body track.
            waveAnimationState.setAnimation(0, "animation", true);
        }

        intro();

        isActive = true;
    }

    protected void intro() {
        animationState.clearListeners();
        // Only complete does anything: the listener removes itself after one use and starts the
        // idle loop.
        AnimationState.AnimationStateListener listener = new AnimationState.AnimationStateListener() {
            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
            }

            @Override
            public void start(AnimationState.TrackEntry entry) {
            }

            @Override
            public void interrupt(AnimationState.TrackEntry entry) {
            }

            @Override
            public void dispose(AnimationState.TrackEntry entry) {
            }

            @Override
            public void complete(AnimationState.TrackEntry entry) {
                animationState.removeListener(this);
                idle();
            }

            @Override
            public void end(AnimationState.TrackEntry entry) {
            }
        };

        animationState.addListener(listener);

        animationState.setAnimation(0, "intro", false);
    }

    @Override
    public void setTimeSpeed(float speed) {
        super.setTimeSpeed(speed);
        // The divisor of 1 makes timeSpeedInterpolate reach the target in about one second. From 1
        // to 3 the step is 2 per second.
        timeSpeedChangeStep = (timeSpeedMultiplier - timeSpeed) / 1f;
    }

    public void startHeal() {
        healingIntervalTimer = 0;
        healing = true;

        // A no-op listener replaces the others, mainly so an intro listener cannot switch to idle
        // over the heal loop.
        animationState.clearListeners();
        AnimationState.AnimationStateListener listener = new AnimationState.AnimationStateListener() {
            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
            }

            @Override
            public void start(AnimationState.TrackEntry entry) {
            }

            @Override
            public void interrupt(AnimationState.TrackEntry entry) {
            }

            @Override
            public void dispose(AnimationState.TrackEntry entry) {
            }

            @Override
            public void complete(AnimationState.TrackEntry entry) {
            }

            @Override
            public void end(AnimationState.TrackEntry entry) {
            }
        };

        animationState.addListener(listener);

        // Queued after the current track-0 animation, so an unfinished hit or intro plays out
        // first. The entry is kept so timeSpeedInterpolate can rescale it.
        trackEntry = animationState.addAnimation(0, "heal", true, 0);
        trackEntry.setTimeScale(timeSpeed);

        Actions.removeActions(wordEntity);
        // The word fades in, out and in again, 0.5 seconds each, and stays visible until stopHeal
        // fades it out.
        Actions.addAction(wordEntity, Actions.sequence(ActionFactory.fadeIn(0.5f), ActionFactory.fadeOut(0.5f), ActionFactory.fadeIn(0.5f)));
    }

    protected void stopHeal() {
        healingTimer = 0;
        healingIntervalTimer = 0;
        healing = false;
        Actions.removeActions(wordEntity);
        Actions.addAction(wordEntity, ActionFactory.fadeOut(0.25f));
        // setAnimation in idle replaces the looping heal entry immediately.
        idle();
    }

    public void timeSpeedInterpolate(float delta) {
        if (trackEntry == null) return;
        // The current speed is applied before the step, so the new value shows on the next call.
        trackEntry.setTimeScale(timeSpeed);
        if (timeSpeed == timeSpeedMultiplier) return;

        float prevTimeSpeed = timeSpeed;

        // Example: speed 1, target 3, step 2, delta 0.6 gives 2.2, then 3.4, clamped to 3.
        timeSpeed += timeSpeedChangeStep * delta;

        // clamp when the target speed has been reached or passed
        if (prevTimeSpeed < timeSpeedMultiplier && timeSpeed >= timeSpeedMultiplier) {
            timeSpeed = timeSpeedMultiplier;
        }
        if (prevTimeSpeed > timeSpeedMultiplier && timeSpeed <= timeSpeedMultiplier) {
            timeSpeed = timeSpeedMultiplier;
        }
    }

    public String getAnimName() {
        return "water-miniboss";
    }

    private Color waterColor;
    private Color tmpColor = new Color();

    private TextureRegion waterRegion;

    protected float offsetY = 50;

    protected Skeleton skeleton;
    protected SkeletonData skeletonData;
    protected AnimationState animationState;
    protected AnimationState.TrackEntry trackEntry;

    protected Skeleton waveSkeleton;
    protected SkeletonData waveSkeletonData;
    protected AnimationState waveAnimationState;

    protected boolean isActive = false;

    /**
     * Seconds spent waiting. healingInterval is the wait, and healingTime is the length of one
     * heal phase.
     */
    protected float healingIntervalTimer = 0f;
    protected float healingInterval = 5f;

    protected float healingTime = 2f;
    protected float healingTimer = 0f;

    /**
     * healBuffer keeps fractional heal not yet applied. healVisualBuffer sums applied heal until
     * it is big enough to display.
     */
    protected BigNumber healBuffer = new BigNumber();
    protected BigNumber healVisualBuffer = new BigNumber();

    protected BigNumber healSpeed;
    protected boolean healing;

    /**
     * Counts toward the next once-per-second "drill-bots" tick.
     */
    protected float attackTimer = 0f;

    /**
     * Current animation speed, moving toward timeSpeedMultiplier by timeSpeedChangeStep per
     * second.
     */
    protected float timeSpeed = 1f;
    protected float timeSpeedChangeStep = 0f;

    protected Entity wordEntity;
    protected final ParticleEffectComponent wordEntitycomponent;
}
