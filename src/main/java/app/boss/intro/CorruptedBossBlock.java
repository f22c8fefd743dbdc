/*
 * A boss block that draws a Spine skeleton over its asteroid sprite and slowly heals itself. init
 * sets the heal rate to a tenth of the row's block hp per second, builds the skeleton on first use
 * or on a new highest row, and plays the intro or idle. It also restores the hp that would have
 * healed since the pauseTime stamped by destroy. Each act call advances the skeleton, ticks a
 * drill-bots spell once per second and runs the heal cycle. After healDelay seconds below max hp,
 * unlocked and without ice-cannon, startHeal loops the heal animation and heal feeds negative
 * damage to the rows until healDuration passes. Each animation change clears the listeners first,
 * and IntroListener and StartHealListener call back into idle and onHealStart.
 */
package app.boss.intro;

import app.action.tween.ActionFactory;
import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.game.GameScreen;
import app.model.DropBundle;
import app.number.BigNumber;
import app.number.BigNumberPool;
import app.prediction.BlockController;
import app.spell.Spell;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;

public class CorruptedBossBlock extends EventLocationBlock {
    protected AnimationState animationState;
    protected int column;
    protected SkeletonData skeletonData;
    /**
     * Heal per second, set in init to 10% of the row's block hp; it also scales the hp restored
     * for paused time.
     */
    protected BigNumber tickAmount;
    /**
     * Particle component on healActor whose fades are driven by startHeal and stopHeal.
     */
    protected final ParticleEffectComponent corruption;
    protected boolean healing;
    protected Entity healActor;
    protected Skeleton skeleton;
    protected AnimationState.TrackEntry currentTrack;
    protected float spellCheckTimer = 0.0f;
    private Color clearColor = new Color(Color.WHITE);
    /**
     * Seconds spent below max hp while not healing; a heal starts once this passes healDelay.
     */
    protected float healTimer = 0.0f;
    protected float healDelay = 5.0f;
    protected float healDuration = 2.0f;
    /**
     * Seconds into the current heal; heal ends it at healDuration and stopHeal resets it.
     */
    protected float healElapsed = 0.0f;
    /**
     * Set by init and cleared by destroy; while false, act only runs the base act and the time
     * scale update.
     */
    protected boolean healActive = false;
    /**
     * Heal not yet applied because it is below one whole unit; heal keeps the fraction here.
     */
    protected BigNumber healBuffer = new BigNumber();
    /**
     * Running sum of heal applied since the last floating number was shown.
     */
    protected BigNumber overflowBuffer = new BigNumber();
    private boolean skipDraw;
    /**
     * Playback speed of the active track, moved toward timeSpeedMultiplier by timeSpeedInterpolate
     * at timeScaleStep per second.
     */
    protected float timeScale = 1.0f;
    protected float timeScaleStep = 0.0f;
    protected Color tint = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    /**
     * Highest row initialised so far; a larger row counts as a new location, rebuilds the skeleton
     * and replays the intro.
     */
    protected int maxRow;

    public CorruptedBossBlock(GameScreen game_) {
        super(game_);
        this.healActor = game_.engine.createEntity();
        this.corruption = game_.engine.createComponent(ParticleEffectComponent.class);
        this.corruption.item = this.item;
        // The particle component shares this block's item as its item, block and position.
        this.corruption.block = this.corruption.position = this.corruption.item;
        // It starts at alpha 0 so it stays hidden until startHeal queues fades on healActor.
        this.corruption.item.alpha = 0.0f;
        this.healActor.add(this.corruption);
        game_.engine.addEntity(this.healActor);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs before the heal logic so the track speed follows the latest setTimeSpeed on every
        // frame.
        timeSpeedInterpolate(delta);
        if (this.healActive) {
            if (this.animationState != null) {
                this.skeleton.update(delta);
                this.animationState.update(delta);
            }

            spellCheckTimer += delta;
            // Once the timer passes 1.0, the first drill-bots spell on the block gets a one-second
            // tick.
            if (spellCheckTimer > 1.0f) {
                for (Spell spell : this.getSpells()) {
                    if (spell.getSpellName().equals("drill-bots")) {
                        spell.tick(1.0f);
                        break;
                    }
                }
                spellCheckTimer = 0.0f;
            }

            // compareTo returning 1 means hp is above max; the delay resets and any running heal
            // stops.
            if (getHp().compareTo(getMaxHp()) == 1) {
                healTimer = 0.0f;
                if (healing) {
                    stopHeal();
                }
            } else if (!this.locked) {
                // An ice-cannon spell blocks healing and keeps the delay from building up.
                if (hasSpell("ice-cannon")) {
                    healTimer = 0.0f;
                } else {
                    // healTimer only grows while not healing, so with healDelay 5 a heal starts on
                    // the first frame after more than 5 s below max.
                    if (healTimer > healDelay) {
                        startHeal();
                    }
                    if (healing) {
                        // In the first nine rows a frame heals only when random(5), an int from 0
                        // to 5, is above 2; that is 3 of 6 outcomes, so about half the frames.
                        if (this.row / 9 == 0) {
                            if (MathUtils.random(5) > 2) {
                                heal(delta);
                            }
                        } else {
                            heal(delta);
                        }
                    } else {
                        healTimer += delta;
                    }
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Stops the heal logic in act.
        healActive = false;
        // Stamps pauseTime in milliseconds; the next init uses it to restore hp for the time in
        // between.
        this.game.dataManager.getSaveData().pauseTime = System.currentTimeMillis();
    }

    @Override
    public void draw(float deltaX, float deltaY) {
        super.draw(deltaX, deltaY);
        PolygonSpriteBatch batch = (PolygonSpriteBatch) this.game.renderer.getBatch();
        // The root bone's scale is the item's scale divided by pixelToWorld, so scale changes on
        // the item carry over to the skeleton.
        this.skeleton.findBone("root").setScale(this.item.scaleX / this.game.resources.getProjectVO().pixelToWorld, this.item.scaleY / this.game.resources.getProjectVO().pixelToWorld);
        this.skeleton.updateWorldTransform();
        this.animationState.apply(this.skeleton);
        this.skeleton.setColor(tint);
        // The skeleton is centred horizontally and placed getHealOffsetY above pos, which the base
        // draw has just updated.
        this.skeleton.setPosition(game.getController().layout.getWorldWidth() / 2.0f, pos.y + getHealOffsetY());

        if (!skipDraw) {
            this.game.spine.getSkeletonRenderer().draw(batch, this.skeleton);
        }

    }

    @Override
    public void drop() {
        this.game.getController().getProgress();
        int row = this.row;
        // Noise in -1..1 maps to 0..1 and then to a level from 15 to 20; noise 0 gives round(17.5)
        // = 18, which drop(int) then triples.
        super.drop(MathUtils.round(((this.game.rowNoise.noise1D(row) + 1.0f) / 2.0f) * 5.0f + 15.0f));
    }

    public String getAnimName() {
        // Skeleton id read by init; LocationBossBlock overrides it.
        return EventBus.getGame().getController().getRows().getLocation().getBossConfig().getCorruptedBossAnimName();
    }

    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }

    @Override
    public float getHitMod() {
        // Scales the inherited hit modifier by the location's corrupted-boss coefficient.
        return super.getHitMod() * EventBus.getGame().getController().getRows().getLocation().getBossConfig().getCorruptedBossHitModCoeff();
    }

    protected void heal(float deltaTime) {
        // Elapsed time is counted before the full-hp check, so a heal still ends after
        // healDuration when nothing is left to restore.
        healElapsed += deltaTime;
        if (healElapsed >= healDuration) {
            stopHeal();
        }

        if (getMaxHp().isEqualTo(getHp())) {
            return;
        }

        // Adds tickAmount * deltaTime to the buffer; tickAmount 30 at 1/60 s adds 0.5 per frame.
        BigNumber gain = this.tickAmount.copy();
        gain.multiply(deltaTime);
        this.healBuffer.add(gain);
        gain.free();

        // Below one whole unit nothing is applied yet.
        if (healBuffer.compareToFloat(1.0f) == -1) {
            return;
        }

        // move the whole part of the buffer into the heal, keep the fraction
        BigNumber damage = BigNumberPool.acquire();
        // With exponent 0 the integer part of the mantissa is applied and the fraction kept, so
        // 2.7 applies 2 and leaves 0.7; otherwise the whole buffer is applied and reset to zero.
        if (healBuffer.getExponent() == 0) {
            damage.setValue((int) this.healBuffer.getMantissa());
            this.healBuffer.setValue(this.healBuffer.getMantissa() - ((int) this.healBuffer.getMantissa()));
        } else {
            damage.set(this.healBuffer);
            this.healBuffer.set(BigNumber.LOCKED_ZERO);
        }

        overflowBuffer.add(damage);
        // Heal reaches the rows as negated damage on this block's row.
        damage.multiply(-1.0f);
        this.game.getController().getRows().damage(this.row, damage, 0);

        // show the accumulated heal once it reaches 0.7% of the block hp
        BigNumber hp = game.getController().getBlockHp(row).copy();
        // With block hp 1000, a number is shown once 7 has been healed.
        hp.multiply(0.007f);
        int cmp = this.overflowBuffer.compareTo(hp);
        hp.free();
        if (cmp >= 0) {
            // The sum is negated to match the negative damage, shown near the screen centre with a
            // random horizontal shift of up to 100, then cleared.
            this.overflowBuffer.multiply(-1.0f);
            this.game.floatingNumbers.show(this.overflowBuffer, 0, (this.game.viewport.getScreenWidth() / 2.0f) + MathUtils.random(-100.0f, 100.0f), this.game.viewport.getScreenHeight() / 2.0f);
            this.overflowBuffer.set(BigNumber.LOCKED_ZERO);
        }
        damage.free();
    }

    @Override
    public float hit() {
        // Until the intro animation has finished the block takes no hit and returns 0.
        if (!this.game.dataManager.getSaveData().introAnimDone) {
            return 0.0f;
        }
        if (!hasSpell("ice-cannon")) {
            // The hit animation replaces the current track only when not healing, and idle queues
            // the idle loop after it; clearing listeners drops any pending intro or heal listener.
            if (!healing) {
                this.animationState.clearListeners();
                this.animationState.setAnimation(0, getHitAnimName(), false);
                idle();
            }

            // On the last row of each nine-row group, random(1, 100) < 50 gives 49 of 100 outcomes
            // a loot drop at level 1.
            if (this.row % 9 == 8 && MathUtils.random(1, 100) < 50) {
                DropBundle bundle = createLoot(row, 1);
                this.game.dataManager.addDrops(bundle);
                EventBus.dispatch("LAZY_LOOT_DROPPED", bundle);
            }
        }
        return super.hit();
    }

    protected void idle() {
        this.animationState.clearListeners();
        // addAnimation with delay 0 queues the looping idle to start when the current entry ends
        // instead of cutting it off.
        this.currentTrack = this.animationState.addAnimation(0, getIdleAnimName(), true, 0.0f);
        this.currentTrack.setTimeScale(timeScale);
    }

    @Override
    public void init(int row_) {
        super.init(row_);
        BLOCK_NAME = "CorruptedBlock";
        boolean newLocation = false;
        this.skipDraw = false;

        healActive = true;

        healTimer = 0.0f;
        // 10% of the row's block hp per second; block hp 500 heals 50 per second.
        BigNumber tick = new BigNumber(this.game.getController().getBlockHp(row_));
        tick.multiply(0.1f);
        tickAmount = tick;
        // A row beyond every earlier one means a new location, whose intro must play again.
        if (row_ > maxRow) {
            maxRow = row_;
            this.game.dataManager.getSaveData().introAnimDone = false;
            newLocation = true;
        }

        // The skeleton is built on first init and again for a new location, so it follows the
        // current location's boss config.
        if (this.skeletonData == null || newLocation) {
            String id = getAnimName();
            this.skeletonData = this.game.resources.getSkeletonData(id);
            this.skeleton = new Skeleton(this.skeletonData);
            this.animationState = new AnimationState(new AnimationStateData(skeletonData));
            this.skeleton.updateWorldTransform();
            this.animationState.apply(this.skeleton);
            this.skeleton.setColor(tint);
            this.skeleton.setPosition(game.getController().layout.getWorldWidth() / 2.0f, pos.y + getHealOffsetY());
        }


        // The intro plays once per location: IntroListener sets introAnimDone when it completes,
        // and later inits go straight to idle.
        if(!this.game.dataManager.getSaveData().introAnimDone) {
            intro();
        } else {
            idle();
        }

        // restore the hp healed while the block was paused
        float pause = System.currentTimeMillis() - this.game.dataManager.getSaveData().pauseTime;
        BigNumber time = this.tickAmount.copy();
        time.multiply(pause / 1000.0f);

        column = row_ % 9;
        this.game.getController().getRows().restore(row_, time);
        time.free();
    }

    protected void intro() {
        this.animationState.clearListeners();
        // setAnimation replaces the current track at once, and the listener is attached before it
        // so it catches the intro's completion.
        IntroListener listener = new IntroListener(this);
        this.animationState.addListener(listener);
        this.currentTrack = this.animationState.setAnimation(0, getIntroAnimName(), false);
        this.currentTrack.setTimeScale(timeScale);
    }

    @Override
    public void setTimeSpeed(float speed) {
        super.setTimeSpeed(speed);
        // The whole gap is divided by one second, so timeSpeedInterpolate reaches the new speed in
        // about a second; going from 1 to 3 steps 2 per second.
        timeScaleStep = (timeSpeedMultiplier - timeScale) / 1.0f;
    }

    public void startHeal() {
        healTimer = 0.0f;
        healing = true;
        // The listener is attached before queueing so its start callback runs onHealStart when the
        // looping heal entry begins after the current one.
        animationState.clearListeners();
        StartHealListener listener = new StartHealListener(this);
        animationState.addListener(listener);
        this.currentTrack = this.animationState.addAnimation(0, getHealAnimName(), true, 0.0f);
        this.currentTrack.setTimeScale(timeScale);
        // Earlier fades are removed first, then the heal actor fades in, out and in again over 1.5
        // s.
        Actions.removeActions(healActor);
        Actions.addAction(healActor, Actions.sequence(ActionFactory.fadeIn(0.5f), ActionFactory.fadeOut(0.5f), ActionFactory.fadeIn(0.5f)));
    }

    protected void stopHeal() {
        healElapsed = 0.0f;
        // Both timers reset, so the next heal waits another full healDelay below max hp.
        healTimer = 0.0f;
        healing = false;
        Actions.removeActions(healActor);
        Actions.addAction(healActor, ActionFactory.fadeOut(0.25f));
        idle();
    }

    public void timeSpeedInterpolate(float delta) {
        if (this.currentTrack == null) {
            return;
        }
        // The current value is applied before stepping, so the track runs one frame behind the
        // interpolated speed.
        this.currentTrack.setTimeScale(this.timeScale);
        if (this.timeScale == this.timeSpeedMultiplier) {
            return;
        }
        float cached = this.timeScale;
        this.timeScale += this.timeScaleStep * delta;
        // Clamps when a step crosses the target from either side; 2.9 plus a step of 0.2 stops at
        // 3.0, not 3.1.
        if (cached < this.timeSpeedMultiplier && this.timeScale >= this.timeSpeedMultiplier) {
            this.timeScale = this.timeSpeedMultiplier;
        }
        if (cached > this.timeSpeedMultiplier && this.timeScale <= this.timeSpeedMultiplier) {
            this.timeScale = this.timeSpeedMultiplier;
        }
    }


    public DropBundle createLoot(int row, int chance) {
        BlockController bc = this.game.getController();
        // Location id is row / 9 and its group is location / 12; row 250 gives location 27 in
        // group 2.
        int locationId = row / 9;
        return bc.createWeights(bc.getWeights(locationId / 12, locationId), chance);
    }

    protected String getHealAnimName() {
        return "healing";
    }

    protected String getHitAnimName() {
        return "hit";
    }

    protected String getIdleAnimName() {
        return "idle";
    }

    protected String getIntroAnimName() {
        return "intro";
    }

    protected float getHealOffsetY() {
        // Vertical offset of the skeleton above pos, used in init and draw.
        return 50.0f;
    }

    /**
     * Hook that StartHealListener calls when a heal entry starts; empty here.
     */
    protected void onHealStart() {
    }
}
