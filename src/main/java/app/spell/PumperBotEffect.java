/*
 * Runs a timed spell that drops pumper bots onto the current block to deal damage over time. cast
 * creates slotCount slots (init sets one), and each slot claims a free side from the caster's bot
 * positions and takes a pooled Spine skeleton and animation state. A scheduled action drops each
 * bot from y 700 onto the block, plays landing, and starts working 0.5 s later. update advances
 * each slot's animation and adds delta times dps to a per-slot counter, which applyHit turns into
 * one hit scaled by the level's block cost. stop kills every slot and releases the claimed side,
 * and updateBlockState cuts the spell short on some zones and blocks.
 */
package app.spell;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidExtraBlock;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.prediction.BlockCache;
import app.prediction.BlockController;
import app.world.block.BlockPositions;
import app.world.block.SpellBlock;
import app.boss.intro.CorruptedBossBlock;
import app.boss.intro.LocationBossBlock;
import enemy.boss.LavaBlock;
import app.scene.composite.BlockItem;
import app.util.ViewportHelper;
import app.action.tween.ActionFactory;
import app.number.BigNumber;
import com.badlogic.ashley.core.Entity;

public class PumperBotEffect extends ScaledSpell implements Locatable {

    private SkeletonRenderer skeletonRenderer;

    /**
     * Bots created per cast; slot i waits 0.1 + 0.05 * i seconds before it descends.
     */
    private int slotCount;
    /**
     * Damage rate from config; each slot adds delta * damagePerSecond to its own counter on every
     * update.
     */
    private float damagePerSecond;
    private float effectScale = 1f;

    /**
     * Scratch vector reused by getPosition, so callers get the same instance each time.
     */
    private Vector2 anchorPoint = new Vector2();

    private Array<PumperBotSlot> slots = new Array<PumperBotSlot>();

    /**
     * Side claimed by the latest slot in scheduleEffect and released in stop.
     */
    private BlockPositions.BlockSide targetBlock;

    /**
     * Package-level bridge that lets the task classes run the private updateBlockState.
     */
    static void applyBlockState(PumperBotEffect effect, int row) {
        effect.updateBlockState(row);
    }

    @Override
    public Vector2 getPosition() {
        // Reads the first slot's skeleton, so cast must have run first; libGDX Array.get throws on
        // an empty array.
        anchorPoint.set(slots.get(0).skeleton.getX(), slots.get(0).skeleton.getY());
        return anchorPoint;
    }

    @Override
    public SpellTarget getEffect() {
        return super.getEffect();
    }

    @Override
    public void init() {
        super.init();
        enabled = true;
        spellData = EventBus.getGame().spellDatabase.spells.get("pumper-bot");
        // Config values read here are expiration (used as duration), dps and the damage percent
        // range; parseFloat throws if a value is missing or malformed.
        duration = Float.parseFloat(spellData.getConfig().get("expiration"));
        damagePerSecond = Float.parseFloat(spellData.getConfig().get("dps"));
        slotCount = 1;
        stoppable = false;
        running = true;
        minDamage = Float.parseFloat(spellData.getConfig().get("minDmgPercent"));
        maxDamage = Float.parseFloat(spellData.getConfig().get("maxDmgPercent"));
    }

    @Override
    public void cast() {
        super.cast();
        for (int i = 0; i < slotCount; i++) {
            // Per-slot delay: 0.1 s for the first bot, 0.15 s for a second.
            PumperBotSlot slot = new PumperBotSlot(i * 0.05f + 0.1f);
            slots.add(slot);
        }
        skeletonRenderer = EventBus.getGame().spinePools.getRenderer();
    }

    @Override
    public void stop() {
        super.stop();
        for (PumperBotSlot slot : slots) {
            slot.kill();
        }
        // Frees the side claimed in scheduleEffect so that another bot can take it.
        caster.botPositions.release(targetBlock);
    }

    @Override
    public float update() {
        float delta = super.update();
        for (PumperBotSlot slot : slots) {
            slot.update(delta);
        }
        return delta;
    }

    @Override
    public void activate(SpellBlock block) {
        super.activate(block);
        // The activated block's row is checked at once and checked again when a bot starts
        // working.
        updateBlockState(block.getRow());
    }

    @Override
    public void tick(float delta) {
        // Subtracts delta from the inherited elapsed counter on every tick.
        elapsed -= delta;
    }

    // Lets the effect run out almost at once on corrupted/boss zones and on special blocks
    private void updateBlockState(int row) {
        // With a duration of 10, each matching rule sets elapsed to 9.8; the checks are
        // independent, so several matches leave the same value.
        if (EventBus.getGame().getPlayScreen().getBlockController().zoneTypeOf(row) == BlockController.ZoneType.CORRUPTED
                || EventBus.getGame().getPlayScreen().getBlockController().zoneTypeOf(row) == BlockController.ZoneType.BOSS
        ) elapsed = duration - 0.2f;
        if (EventBus.getGame().getPlayScreen().getBlockController().getBlock() instanceof LavaBlock &&
                !((LavaBlock) EventBus.getGame().getPlayScreen().getBlockController().getBlock()).isFrozen()
        ) elapsed = duration - 0.2f;
        if (EventBus.getGame().getPlayScreen().getBlockController().getBlock() instanceof AsteroidExtraBlock &&
                !((AsteroidExtraBlock) EventBus.getGame().getPlayScreen().getBlockController().getBlock()).isSimple()
        ) elapsed = duration - 0.2f;
        if (EventBus.getGame().getPlayScreen().getBlockController().getBlock() instanceof LocationBossBlock)
            elapsed = duration - 0.2f;
        if (EventBus.getGame().getPlayScreen().getBlockController().getBlock() instanceof CorruptedBossBlock)
            elapsed = duration - 0.2f;
    }

    @Override
    public void render(PolygonSpriteBatch batch, float parentAlpha, float drawY) {
        super.render(batch, parentAlpha, drawY);
        for (PumperBotSlot slot : slots) {
            // Bots are drawn at drawY, raised by energy and by the per-block-type offset from
            // spellData.
            slot.render(skeletonRenderer, batch, parentAlpha, energy + drawY + spellData.getBlockOffset(EventBus.getGame().getPlayScreen().getBlockController().getBlock().getType()));
        }
    }

    @Override
    public float getHeight() {
        return 120f;
    }

    /**
     * A repair bot working on this spell turns elapsed back by the frame time, keeping it going,
     * as it does for the disposable bot.
     */
    @Override
    public void setProgress(float delta) {
        elapsed -= delta;
    }

    /**
     * One bot: it owns a line entity whose BlockItem is moved by actions, an extra empty entity,
     * and a pooled skeleton and animation state that kill returns to their pools.
     */
    public class PumperBotSlot {
        // outer spell, reached by the animation tasks
        final PumperBotEffect effect = PumperBotEffect.this;

        /**
         * Sound id returned in startWorking and handed to updateSoundInstance in stopWorking.
         */
        private long startTime;
        private boolean dead;
        /**
         * Random sign, 1 or -1 with even odds, multiplied into the root bone's X scale so the bot
         * is mirrored half of the time.
         */
        private float expiration = 1f;
        private Vector2 position = new Vector2(); // temporary reader for targets position
        /**
         * Damage factor gathered since the last hit: delta * damagePerSecond is added on each
         * update, and applyHit resets it to 0. It is separate from the outer spell's elapsed.
         */
        private float elapsed = 0f;
        Entity lineEntity;
        private BlockItem lineEffect;
        private ParticleEffectComponent lineComponent;
        private final Entity effectEntity;

        private Skeleton skeleton;
        AnimationState animationState;

        public PumperBotSlot(float delay) {
            lineEntity = EventBus.getGame().engine.createEntity();
            lineComponent = EventBus.getGame().engine.createComponent(ParticleEffectComponent.class);
            lineEffect = new BlockItem();
            lineComponent.item = lineEffect;
            // All three component fields refer to one BlockItem, so moving it moves the bot's
            // drawn position.
            lineComponent.block = lineComponent.position = lineComponent.item;
            lineEntity.add(lineComponent);
            EventBus.getGame().engine.addEntity(lineEntity);
            effectEntity = EventBus.getGame().engine.createEntity();
            EventBus.getGame().engine.addEntity(effectEntity);
            // Pooled skeleton and state for the chan skeleton; kill frees both back into the same
            // pools.
            skeleton = EventBus.getGame().spinePools.getSkeletonPool("chan").obtain();
            animationState = EventBus.getGame().spinePools.getStatePool("chan").obtain();
            // init props
            expiration = (MathUtils.randomBoolean(0.5f) ? 1f : -1f);
            scheduleEffect(delay);
        }

        private void scheduleEffect(float delay) {
            // The bot starts high at y 700, at the x offset of the claimed side.
            lineEffect.y = 700;
            targetBlock = caster.botPositions.takeFreeSide();
            lineEffect.x = targetBlock.getOffset();
            // Sequence: wait the slot delay, drop in 0.3 s to 120 above the current block's effect
            // line, land, wait 0.5 s, then start working.
            Actions.addAction(lineEntity,
                    Actions.sequence(
                            Actions.delay(delay),
                            ActionFactory.moveTo(lineEffect.x, EventBus.getGame().getPlayScreen().getBlockController().getCurrentBlock().getEffectLineOffset() + 120, 0.3f),
                            Actions.run(new LandingAnimationTask(this)),
                            Actions.delay(0.5f),
                            Actions.run(new WorkingAnimationTask(this))
                    )
            );
            animationState.addListener(new PumperBotHitListener(this));
        }

        final void applyHit() {
            // The hit point is 50 above the skeleton origin, converted to world coordinates in the
            // reused vector.
            position.set(skeleton.getX(), skeleton.getY() + 50);
            ViewportHelper.toWorldCoords(position);

            // Scales a copy of the level's block cost by the counter: after 1.5 s at dps 2 the
            // counter is 3, so the hit passed on with the min and max damage percents is three
            // times that cost. The copy is then released with free().
            BigNumber avg = BlockCache.getCostBlock(EventBus.getGame().progress.getLevel()).copy();
            avg.multiply(elapsed);
            EventBus.getGame().getPlayScreen().getBlockController().hitWithMod(avg, minDamage, maxDamage, position.x, position.y);
            avg.free();
            // Resetting makes the next hit count only the time since this one.
            elapsed = 0f;

            caster.shake();
            showHitText();
        }

        final void startWorking() {
            // Starts the looping working sound at the bot's height and keeps its id for
            // stopWorking.
            startTime = EventBus.getGame().sounds.playPositionalSound("pumper_bot_working", skeleton.getY(), 0.0f, true);
        }

        private void stopWorking() {
            EventBus.getGame().sounds.updateSoundInstance("pumper_bot_working", startTime);
        }

        public void update(float delta) {
            // After kill, the skeleton and state are back in their pools, so nothing here is
            // touched.
            if (dead) return;
            // Animation runs at scale * delta, while the damage counter below uses unscaled delta.
            animationState.update(scale * delta);
            animationState.apply(skeleton);
            elapsed += delta * damagePerSecond;
        }

        public void render(SkeletonRenderer renderer, PolygonSpriteBatch spriteBatch, float parentAlpha, float drawY) {
            if (lineComponent != null && lineComponent.item != null) {
                // Dividing by pixelToWorld sizes the skeleton in world units, and the X factor
                // carries the random mirror sign.
                skeleton
                        .findBone("root")
                        .setScale(
                                expiration * effectScale / EventBus.getGame().project.getProjectVO().pixelToWorld,
                                effectScale / EventBus.getGame().project.getProjectVO().pixelToWorld
                        );
                skeleton.setPosition(parentAlpha + lineComponent.item.x, drawY + lineComponent.item.y);
                skeleton.updateWorldTransform();
                skeleton.getRootBone().setRotation(lineEffect.rotation);
                renderer.draw(spriteBatch, skeleton);
            }
        }

        private void showHitText() {
            EventBus.getGame().effects.spawnEffect("block-hit", skeleton.getX(), skeleton.getY() - 30, 2f);
        }

        public void kill() {
            // The guard makes a second kill do nothing.
            if (dead) return;
            dead = true;
            EventBus.getGame().effects.spawnEffect("death-effect", skeleton.getX(), skeleton.getY(), 4f);
            stopWorking();
            EventBus.getGame().sounds.playSound("pumper_bot_break", skeleton.getY(), 0.2f);
            EventBus.getGame().spinePools.getSkeletonPool("chan").free(skeleton);
            EventBus.getGame().spinePools.getStatePool("chan").free(animationState);
            // Actions are removed before each entity, so pending landing or working steps cannot
            // run on a killed slot.
            Actions.removeActions(lineEntity);
            EventBus.getGame().engine.removeEntity(lineEntity);
            Actions.removeActions(effectEntity);
            EventBus.getGame().engine.removeEntity(effectEntity);
        }
    }

}
