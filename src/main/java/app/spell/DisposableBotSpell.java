/*
 * Deploys a configured number of drill bots that drop onto the current block, drill in place, hop
 * to a new spot every 0.7 to 1.5 s, and turn the damage they build up each second into hits on the
 * block. init() reads duration, dps and botCount from the "disposable-bots" config and must run
 * before cast(). cast() creates the bots with staggered delays, update() passes the spell's delta
 * to each bot, render() draws them relative to the block's offset, and stop() kills and clears
 * them. Each bot uses two engine entities: actionTarget runs its landing, hop and bounce
 * sequences, and idleActions runs the timer that starts the next hop.
 */
package app.spell;

import app.action.tween.ActionFactory;
import app.boss.intro.CorruptedBossBlock;
import app.boss.intro.LocationBossBlock;
import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.number.BigNumber;
import app.prediction.BlockCache;
import app.prediction.BlockController;
import app.scene.composite.BlockItem;
import app.util.ViewportHelper;
import app.world.block.SpellBlock;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidExtraBlock;
import com.uwsoft.editor.renderer.systems.action.Actions;
import enemy.boss.LavaBlock;

/**
 * Spell that deploys disposable drill bots onto the current block
 */
public class DisposableBotSpell extends ScaledSpell implements Locatable
{
    /**
     * Scale factor for the bones
     */
    private float scale2 = 1;
    /**
     * Collection of bots spawned, one for each {@link #botCount}
     */
    private Array<DrillBot> bots;
    /**
     * Position of the first of the {@link #bots}
     */
    private Vector2 botCenter;
    /**
     * Spine renderer
     */
    private SkeletonRenderer renderer;
    /**
     * How many bots are deployed
     */
    private int botCount;
    /**
     * Amount per second each bot applies to the block
     */
    private float dps;

    /**
     * Constructor
     */
    public DisposableBotSpell()
    {
        // Filled by cast() and emptied by stop(); getPosition() reads index 0, so it needs at
        // least one bot, which exists only between a cast() with a positive botCount and stop().
        bots = new Array<DrillBot>();
        botCenter = new Vector2();
    }

    /**
     * @return Location of the first bot
     */
    @Override
    public Vector2 getPosition()
    {
        // Reuses botCenter instead of allocating, so every caller gets the same Vector2 and sees
        // it change on the next call.
        botCenter.set(bots.get(0).skeleton.getX(), bots.get(0).skeleton.getY());
        return botCenter;
    }

    @Override
    public SpellTarget getEffect()
    {
        return super.getEffect();
    }

    @Override
    public void init()
    {
        super.init();
        enabled = true;
        spellData = EventBus.getGame().configs.spells.get("disposable-bots");
        // The spell's lifetime comes from the "expiration" entry, not from a cooldown as in the
        // mining spells.
        duration = Float.parseFloat(spellData.getConfig().getChildByName("expiration").getText());
        dps = Float.parseFloat(spellData.getConfig().getChildByName("dps").getText());
        botCount = Integer.parseInt(spellData.getConfig().getChildByName("count").getText());
        stoppable = false;
        running = true;

        // These percentages are passed to hitWithMod on every drop; dropResources overwrites them
        // with 0.05 and 0.2 once the level is above 100, and they stay that way until init() runs
        // again.
        minDamage = Float.parseFloat(spellData.getConfig().getChildByName("minDmgPercent").getText());
        maxDamage = Float.parseFloat(spellData.getConfig().getChildByName("maxDmgPercent").getText());
    }

    @Override
    public void cast()
    {
        super.cast();
        // Bot i waits i × 0.05 s before landing; with 4 bots the delays are 0, 0.05, 0.10 and 0.15
        // s. Only bot 0 gets exactly 0, which scheduleEntry uses to decide between kill() and
        // complete() on an immune block.
        for (int i = 0; i < botCount; ++i)
        {
            DrillBot bot = new DrillBot(i * 0.05f);
            // Bots are appended, not replaced, so a second cast() without stop() adds to the
            // existing ones.
            bots.add(bot);
        }
        // Fetched here and used only by render(); before cast() the bot list is empty, so render()
        // never reaches the null renderer.
        renderer = EventBus.getGame().spine.getRenderer();
    }

    @Override
    public void stop()
    {
        super.stop();
        for (DrillBot bot : bots)
        {
            // kill() returns early for bots that are already dead, so bots killed on an immune
            // landing are not released twice.
            bot.kill();
        }
        bots.clear();
    }

    @Override
    public float update()
    {
        // Bots advance by the delta that the parent update reports, so their drilling and drop
        // timers follow the spell's own time.
        float delta = super.update();
        for (DrillBot bot : bots)
        {
            bot.update(delta);
        }
        return delta;
    }

    @Override
    public void activate(SpellBlock spellBlock)
    {
        super.activate(spellBlock);
        // Shortens the timer for special blocks as soon as the spell is placed; each bot repeats
        // the check after it lands.
        setDelayForRow(spellBlock.getRow());
    }

    @Override
    public void setProgress(float delta)
    {
        // Subtracts delta from elapsed instead of adding it.
        elapsed -= delta;
    }

    /**
     * Each check sets elapsed to duration − 0.2 on its own (for example 30 → 29.8), so several
     * matches give the same result. The cases are: corrupted zone rows above 9, any boss zone, an
     * unfrozen LavaBlock, a non-simple AsteroidExtraBlock, a LocationBossBlock and a
     * CorruptedBossBlock.
     */
    private void setDelayForRow(int row)
    {
        // special rows and blocks set elapsed just short of the duration
        if (EventBus.getGame().getWorld().getBlockController().zoneTypeOf(row) == BlockController.ZoneType.CORRUPTED && row > 9)
        {
            // The row > 9 condition leaves corrupted rows 0 to 9 on the normal timer.
            elapsed = duration - 0.2f;
        }
        if (EventBus.getGame().getWorld().getBlockController().zoneTypeOf(row) == BlockController.ZoneType.BOSS)
        {
            elapsed = duration - 0.2f;
        }
        if (EventBus.getGame().getWorld().getBlockController().getBlock() instanceof LavaBlock && !((LavaBlock) EventBus.getGame().getWorld().getBlockController().getBlock()).isFrozen())
        {
            elapsed = duration - 0.2f;
        }
        if (EventBus.getGame().getWorld().getBlockController().getBlock() instanceof AsteroidExtraBlock && !((AsteroidExtraBlock) EventBus.getGame().getWorld().getBlockController().getBlock()).isSimple())
        {
            elapsed = duration - 0.2f;
        }
        if (EventBus.getGame().getWorld().getBlockController().getBlock() instanceof LocationBossBlock)
        {
            elapsed = duration - 0.2f;
        }
        if (EventBus.getGame().getWorld().getBlockController().getBlock() instanceof CorruptedBossBlock)
        {
            elapsed = duration - 0.2f;
        }
    }

    @Override
    public void tick(float delta)
    {
        // Takes a flat 5 off duration on each call, whatever delta is; elapsed is left unchanged.
        duration -= 5;
    }

    @Override
    public void render(PolygonSpriteBatch batch, float x, float y)
    {
        super.render(batch, x, y);

        for (DrillBot bot : bots)
        {
            // The base height adds energy and the per-block-type offset from the config, and each
            // bot adds its own offset and 75 in draw().
            bot.draw(renderer, batch, x, energy + y + spellData.getBlockOffset(EventBus.getGame().getWorld().getBlockController().getBlock().getType()));
        }
    }

    @Override
    public float getHeight()
    {
        // Fixed height of 70, independent of bot count or scale.
        return 70;
    }

    /**
     * A single drill bot
     */
    public class DrillBot
    {
        private float speedOffset;
        /**
         * Horizontal facing of the skeleton, 1 or -1
         */
        private float scaleFactor;
        /**
         * Time since the last resource drop
         */
        private float elapsed;
        /**
         * Spine state for this particular drill
         */
        private AnimationState animState;
        /**
         * Holds the offset and rotation of the bot
         */
        private BlockItem physics;
        /**
         * Holds the ParticleEffectComponent that points at physics, and runs the landing, hop and
         * bounce sequences; stopDrilling() clears all of its actions.
         */
        private com.badlogic.ashley.core.Entity actionTarget;
        /**
         * Kept separate so that stopDrilling(), which runs inside the idle sequence through
         * beginLanding(), removes only actionTarget's actions and does not cancel the sequence
         * that is running it.
         */
        private final com.badlogic.ashley.core.Entity idleActions;
        /**
         * Skeleton reference
         */
        private Skeleton skeleton;
        /**
         * Returned by playPositionalSound in startDrilling() and passed back to
         * updateSoundInstance in stopDrilling().
         */
        private long loopSoundId;
        /**
         * Set once by kill(); update(), draw() and a second kill() then do nothing.
         */
        private boolean dead;

        /**
         * Drill particle effect, released by {@link #releaseDrillEffect()}
         */
        private com.badlogic.ashley.core.Entity drillEffect;

        /** Resources accumulated so far due to amount per second not meeting a whole unit */
        private BigNumber trail;
        private ParticleEffectComponent component;
        /**
         * Scratch vector reused by dropResources to avoid allocating on every drop.
         */
        private Vector2 position;

        /**
         * Constructor
         * @param delay Time for which this bot waits before deployment
         */
        public DrillBot(float delay)
        {
            speedOffset = 0;
            scaleFactor = 1;
            trail = new BigNumber();
            elapsed = 0;
            position = new Vector2();
            actionTarget = EventBus.getGame().engine.createEntity();
            physics = new BlockItem();
            component = EventBus.getGame().engine.createComponent(ParticleEffectComponent.class);
            component.block = physics;
            // Block, item and position all refer to the same BlockItem, so the actions that move
            // physics also move what draw() reads through component.block.
            component.item = component.position = component.block;
            actionTarget.add(component);
            // Adding the entity to the engine is what lets its action sequences run.
            EventBus.getGame().engine.addEntity(actionTarget);

            idleActions = EventBus.getGame().engine.createEntity();
            EventBus.getGame().engine.addEntity(idleActions);

            // Both objects come from the "driller" pools; kill() gives them back.
            skeleton = EventBus.getGame().spine.getSkeletonPool("driller").obtain();
            animState = EventBus.getGame().spine.getAnimationPool("driller").obtain();
            animState.setAnimation(0, "landing", true);
            // Starts at a random x between 40 and 330 and high up at y 700; scheduleEntry then
            // brings it down to the block's effect line.
            physics.offsetX = MathUtils.random(40, 330);
            physics.offsetY = 700;
            // 50/50 facing; draw() multiplies the root bone's x scale by it, so −1 mirrors the
            // bot.
            scaleFactor = MathUtils.randomBoolean(0.5f) ? 1 : -1;

            scheduleEntry(delay);
        }

        private float randomDuration()
        {
            // The time between hops, drawn uniformly from 0.7 to 1.5 s each time.
            return MathUtils.random(0.7f, 1.5f);
        }

        /**
         * Schedules the deployment of this entry
         * @param delay Time to wait before landing
         */
        private void scheduleEntry(float delay)
        {
            // Sequence: wait the delay, move to a random 10 to 30 above the block's effect line
            // over 0.3 s, play the landing sound and check immunity, wait 0.3 s, then start
            // drilling and run the row check again.
            Actions.addAction(actionTarget, Actions.sequence(
                    Actions.delay(delay),
                    ActionFactory.moveTo(physics.offsetX,
                            MathUtils.random(10, 30) + EventBus.getGame().getWorld().getBlockController().getCurrentBlock().getEffectLineOffset(), 0.3f),
                    Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            EventBus.getGame().sound.playSound("bot_land", EventBus.getGame().getWorld().getBlockController().getEffectY());
                            if (isImmune())
                            {
                                // On an immune block the first bot (delay exactly 0) destroys
                                // itself, and each later bot calls complete() on the spell
                                // instead.
                                if (delay == 0)
                                {
                                    kill();
                                }
                                else
                                {
                                    complete();
                                }
                            }
                        }
                    }),
                    Actions.delay(0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            startDrilling();
                            // Runs the special-block timer check against the caster's current row
                            // now that the bot has landed.
                            setDelayForRow(caster.getRow());
                        }
                    })
            ));
        }

        /**
         * Initiates landing
         */
        final void beginLanding()
        {
            // hop to a new x position, then resume drilling
            stopDrilling();
            animState.setAnimation(0, "landing", true);

            float randomX = 0;

            // pick an x at least 20 away from the current position
            float dist = 0;
            // Picks x uniformly in [150, worldWidth − 150) and tries again until it is at least 20
            // from the current offsetX; with width 720 the range is 150 to 570.
            while (dist < 20)
            {
                randomX = MathUtils.random(EventBus.getGame().stage.camera.viewport.getWorldWidth() - 300) + 150;
                dist = Math.abs(randomX - physics.offsetX);
            }

            float initialPosition = physics.offsetY;
            // The hop lasts 0.004 s per unit of distance; for dist 200 the pivot takes 0.8 s, and
            // the second track goes to initialPosition + 160 in 0.4 s and back in 0.4 s.
            float animationSpeed = dist * 0.004f;
            Actions.addAction(actionTarget, Actions.sequence(
                    Actions.parallel(
                            ActionFactory.pivotTo(randomX, animationSpeed, Interpolation.pow2),
                            Actions.sequence(
                                    ActionFactory.rotateTo(initialPosition + 0.8f * dist, animationSpeed / 2.0f, Interpolation.pow2Out),
                                    ActionFactory.rotateTo(initialPosition, animationSpeed / 2.0f, Interpolation.pow2In)
                            )
                    ),
                    Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Drilling again schedules the next idle timer, so the bot keeps
                            // switching between drilling and hopping until it is killed.
                            startDrilling();
                        }
                    })
            ));
        }

        /**
         * Releases the {@link #drillEffect}
         * @see #spawnDrillEffect()
         */
        private void releaseDrillEffect()
        {
            // Nothing is spawned until the first startDrilling(). The reference is kept after
            // release and is replaced by the next spawnDrillEffect().
            if (drillEffect != null)
            {
                EventBus.getGame().effects.setEntityValue(drillEffect, 1.2f);
            }
        }

        /**
         * After {@link #randomDuration()} the bot starts {@link #beginLanding()}
         */
        private void scheduleIdle()
        {
            // Runs on idleActions rather than actionTarget so that the stopDrilling() call inside
            // beginLanding() does not remove it.
            Actions.addAction(idleActions, Actions.sequence(
                    Actions.delay(randomDuration()),
                    Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            beginLanding();
                        }
                    })
            ));
        }

        final void startDrilling()
        {
            // Order: looped drilling animation, looped drill sound at the bot's y at volume 0.4,
            // the next hop timer, the endless bounce, then the particle effect at the skeleton's
            // last drawn position.
            animState.setAnimation(0, "drilling", true);
            loopSoundId = EventBus.getGame().sound.playPositionalSound("drill_loop", skeleton.getY(), 0.4f, true);
            scheduleIdle();
            bounce();
            spawnDrillEffect();
        }

        private void stopDrilling()
        {
            EventBus.getGame().sound.updateSoundInstance("drill_loop", loopSoundId);
            EventBus.getGame().sound.playSound("drill_stop", skeleton.getY());
            releaseDrillEffect();
            // Ends the bounce loop and any hop still running, since both live on actionTarget.
            Actions.removeActions(actionTarget);
        }

        /**
         * Spawns the particle effect and stores its Entity in {@link #drillEffect}
         * @see #releaseDrillEffect()
         */
        private void spawnDrillEffect()
        {
            drillEffect = EventBus.getGame().effects.spawn("drill-eff", skeleton.getX(), skeleton.getY(), 4f);
        }

        /**
         * Particle effect for when the drill bot dies
         */
        private void spawnDeathEffect()
        {
            EventBus.getGame().effects.spawn("death-effect", skeleton.getX(), skeleton.getY(), 4f);
        }

        final void bounce()
        {
            // Rotates by a random 0 to 20 over 0.12 s, pauses up to 0.216 s, rotates by a negated
            // random 0 to 20, pauses again, then calls itself, so it repeats until actionTarget's
            // actions are removed.
            Actions.addAction(actionTarget, Actions.sequence(
                    ActionFactory.rotate(MathUtils.random(20), 0.12f),
                    Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                        }
                    }),
                    Actions.delay(MathUtils.random(0.216f)),
                    ActionFactory.rotate(-MathUtils.random(20), 0.12f),
                    Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                        }
                    }),
                    Actions.delay(MathUtils.random(0.216f)),
                    Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            bounce();
                        }
                    })
            ));
        }


        /**
         * Bot update loop, in here resources are generated and applied
         * @param delta Time since the last update
         */
        public void update(float delta)
        {
            if (dead)
            {
                return;
            }
            animState.update(delta * scale);
            animState.apply(skeleton);

            // Adds the current level's block cost × dps × delta to trail; for example cost 200,
            // dps 0.5 and delta 0.016 add 1.6. The copy is freed after use.
            BigNumber unit = BlockCache.getCostBlock(EventBus.getGame().progressManager.getCurrentLevel()).copy();
            unit.multiply(dps * delta);
            trail.add(unit);
            unit.free();
            elapsed += delta;

            // Drops only after more than 1 s since the last drop and when trail is greater than 1
            // (compareToFloat returns 1).
            if (elapsed > 1 && trail.compareToFloat(1f) == 1)
            {
                dropResources(trail);
                // With exponent 0 only the fractional part of the mantissa carries over (37.4
                // leaves 0.4); otherwise trail is reset to zero.
                if (trail.getExponent() == 0)
                {
                    trail.setValue(trail.getMantissa() - (int) trail.getMantissa());
                }
                else
                {
                    trail.copyFrom(BigNumber.LOCKED_ZERO);
                }
                elapsed = 0;
            }
        }

        /**
         * Hits the current block with the given amount at the bot's position
         * @param amount How much damage needs to be applied
         */
        private void dropResources(BigNumber amount)
        {
            // Hits 50 above the skeleton, converted from screen to world coordinates.
            position.set(skeleton.getX(), skeleton.getY() + 50);
            ViewportHelper.toWorldCoords(position);
            if (EventBus.getGame().progressManager.getCurrentLevel() > 100)
            {
                minDamage = 0.05f;
                maxDamage = 0.2f;
            }
            EventBus.getGame().getWorld().getBlockController().hitWithMod(amount, minDamage, maxDamage, position.x, position.y);
        }

        /**
         * Destroys itself
         */
        public void kill()
        {
            if (dead)
            {
                return;
            }
            // The death effect and both sounds read the skeleton's y, so they run before the
            // skeleton goes back to the pool.
            dead = true;
            spawnDeathEffect();
            EventBus.getGame().sound.playSound("bot_break", skeleton.getY(), 0.4f);
            stopDrilling();
            EventBus.getGame().spine.getSkeletonPool("driller").free(skeleton);
            EventBus.getGame().spine.getAnimationPool("driller").free(animState);
            Actions.removeActions(actionTarget);
            EventBus.getGame().engine.removeEntity(actionTarget);
            // Both entities lose their actions before they leave the engine, which ends the hop
            // timer and the bounce loop.
            Actions.removeActions(idleActions);
            EventBus.getGame().engine.removeEntity(idleActions);
        }

        /**
         * Renders this bot
         * @param renderer Spine renderer
         * @param batch Rendering surface
         * @param x X-position
         * @param y Y-position
         */
        public void draw(SkeletonRenderer renderer, PolygonSpriteBatch batch, float x, float y)
        {
            if (dead)
            {
                return;
            }
            // Skips drawing if the particle component or its BlockItem is missing.
            if (component == null || component.block == null)
            {
                return;
            }
            // Root scale is scale2 / pixelToWorld on both axes, with x multiplied by the ±1
            // facing; for example pixelToWorld 2, scale2 1 and facing −1 give (−0.5, 0.5).
            skeleton.findBone("root").setScale(scaleFactor * scale2 / EventBus.getGame().projectManager.getProjectVO().pixelToWorld, scale2 / EventBus.getGame().projectManager.getProjectVO().pixelToWorld);
            skeleton.setPosition(x + component.block.offsetX, y + 75 + component.block.offsetY);
            skeleton.updateWorldTransform();
            // Rotation is set after updateWorldTransform(), so the rotation drawn in this frame is
            // the one set in the previous draw.
            skeleton.getRootBone().setRotation(physics.rotation);
            renderer.draw(batch, skeleton);
        }
    }
}
