/*
 * Makes an earth row into a boss row that draws a Spine skeleton over its background and slowly
 * regains health. Each frame, act advances the skeleton and ticks the drill-bots spell once a
 * second. After healDelay seconds without healing, act starts a heal phase. heal turns a
 * per-second pool, 10% of the row's damage value, into whole-unit negative damage on the location,
 * and shows a floating number once the queued amount reaches 0.7% of that value. A separate
 * entity's component shares the block's item, so fade actions on that entity set the alpha of the
 * overlay drawn while healing. init must run before act or draw, because it builds the skeleton,
 * animation state and heal pool they use.
 */
package app.world.block;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.gartevik.demolisher.data.vo.ExtraMiniBossVO;
import com.gartevik.demolisher.data.vo.ZoneVO;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.GameScreen;
import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.model.DropBundle;
import app.action.tween.ActionFactory;
import app.number.BigNumber;
import app.number.BigNumberPool;
import app.prediction.BlockController;
import enemy.boss.BossBase;
import enemy.boss.ShieldBoss;
import app.spell.Spell;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;

public class CorruptedBlock extends EarthBlock{
    /**
     * Latest track entry returned by setAnimation or addAnimation; it is null until the first
     * animation is set, and timeSpeedInterpolate rescales it every frame.
     */
    protected AnimationState.TrackEntry track;
    protected Skeleton skeleton;
    protected SkeletonData skeletonData;
    protected int column;
    /**
     * Highest row passed to init so far, starting at 0; a larger row counts as a new segment,
     * which reloads the skeleton and replays the intro.
     */
    protected int maxRow;
    /**
     * Scaled overlay sizes, recomputed by draw and drawStatic just before they are used to centre
     * the regions.
     */
    private float activeWidth, activeHeight, passiveWidth, passiveHeight;
    private boolean hidden;
    protected boolean active;
    protected boolean healing;
    public AnimationState animationState;
    /**
     * Heal per second, set by init to 10% of the controller's damage value for the row.
     */
    protected BigNumber healPool;
    /**
     * Fraction of a heal carried between frames until at least one whole unit can be applied.
     */
    protected BigNumber healAccumulator = new BigNumber();
    /**
     * Heal already applied but not yet shown; heal flushes it as one floating number once it
     * reaches the display threshold.
     */
    protected BigNumber healQueue = new BigNumber();
    private Color overlayColor = new Color(Color.WHITE);
    protected Color tint = new Color(1,1,1,1);
    protected float healDelay = 5f;
    /**
     * timeScale moves toward the inherited timeSpeedMultiplier by timeScaleStep per second.
     */
    protected float timeScale = 1.f, timeScaleStep = 0;
    protected float spellTimer = 0.f;
    /**
     * healTimer counts idle seconds toward healDelay; healAccumulated counts seconds of the
     * current heal phase, which ends at healLimit.
     */
    protected float healTimer = 0f, healLimit = 2f, healAccumulated = 0f;
    final protected ParticleEffectComponent stateComponent;
    protected Entity actor;

    public CorruptedBlock(GameScreen game) {
        super(game);

        // The entity exists only so fade actions can run on it. Its component holds the block's
        // own item object, so setting alpha to 0 keeps the active overlay invisible until
        // startHeal fades it in.
        actor = game.context.createEntity();
        stateComponent = game.context.getComponent(ParticleEffectComponent.class);
        stateComponent.item = item;
        stateComponent.block = stateComponent.position = stateComponent.item;
        stateComponent.item.alpha = 0;
        actor.add(stateComponent);
        game.context.addEntity(actor);
    }

    /**
     * Weights come from the zone (row / 108) and the nine-row group (row / 9), the same arguments
     * EarthBlock.drop passes; row 250 calls getWeights(2, 27).
     */
    public DropBundle getLoot(int row, int card) {
        BlockController hud = game.getPlayScreen().getBlockController();
        int zone = row / 9;
        int segment = zone / 12;
        return hud.createWeights(hud.getWeights(segment, zone), card);
    }

    public void act(float dt) {
        super.act(dt);
        // Runs even when the block is inactive, so the time scale keeps easing.
        timeSpeedInterpolate(dt);
        if (active) {
            if (animationState != null) {
                skeleton.update(dt);
                animationState.update(dt);
            }

            spellTimer += dt;

            // Once more than a second has passed, the first spell named drill-bots gets one tick
            // and the timer restarts; any time beyond one second is dropped.
            if (spellTimer > 1) {
                for (Spell spell : getSpells()) {
                    if (spell.getName().equals("drill-bots")) {
                        spell.tick(1);
                        break;
                    }
                }
                spellTimer = 0;
            }

            // Shield bosses skip all healing logic.
            if (this instanceof ShieldBoss) {
                return;
            }

            // compareTo returning 1 means health is above maximum; in that case any heal phase is
            // cancelled and the idle timer is reset on every such frame.
            if (getHp().compareTo(getMaxHp()) == 1) {
                healTimer = 0f;
                stopHeal();

                return;
            }

            // Locked blocks and row 8 never heal. While ice-cannon is active the idle timer stays
            // at zero, so healing can start only healDelay seconds after the spell ends.
            if (!locked && row != 8) {
                if (hasSpell("ice-cannon")) {
                    healTimer = 0;
                } else {
                    // startHeal resets healTimer, and healTimer grows only while not healing, so
                    // this fires once per idle stretch: with healDelay 5, a heal starts about 5 s
                    // after the last one ended.
                    if (healTimer > healDelay) {
                        startHeal();
                    }

                    if (healing) {
                        // In the first group of nine rows, heal only runs on frames where MathUtils.random(5)
                        // exceeds 2.
                        if (row / 9 == 0) {
                            if (MathUtils.random(5) > 2) {
                                heal(dt);
                            }
                        } else {
                            heal(dt);
                        }
                    } else {
                        healTimer += dt;
                    }
                }
            }
        }
    }

    public void hide() {
        hidden = true;
    }

    public void destroy() {
        super.destroy();
        // The destruction time is saved so the next init can scale an amount by the seconds since
        // this point.
        active = false;
        game.session.getPlayerState().pauseTime = System.currentTimeMillis();
    }

    public void draw(float offsetX, float offsetY) {
        super.draw(offsetX, offsetY);
        // Nine rows per group and twelve groups per zone give 108 rows per zone; row 230 falls in
        // zone 2.
        int zone = row / 9 / 12;
        ZoneVO rVO = game.gameData.worldData.zones.get(zone);
        String passiveRegionName, activeRegionName;
        TextureRegion passiveRegion, activeRegion;

        // If either overlay name is missing, neither overlay is drawn.
        if (rVO.regionsVO.textActive == null || rVO.regionsVO.textPassive == null) {
            passiveRegion = null;
            activeRegion = null;
        } else {
            passiveRegionName = rVO.regionsVO.textPassive;
            activeRegionName = rVO.regionsVO.textActive;

            passiveRegion = game.assets.getTextureRegion(passiveRegionName);
            passiveWidth = passiveRegion.getRegionWidth() * game.assets.getTextureScale();
            passiveHeight = passiveRegion.getRegionHeight() * game.assets.getTextureScale();

            activeRegion = game.assets.getTextureRegion(activeRegionName);
            activeWidth = activeRegion.getRegionWidth() * game.assets.getTextureScale();
            activeHeight = activeRegion.getRegionHeight() * game.assets.getTextureScale();
        }

        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.graphics.getBatch();
        Array<String> fgNames = getRegionNames(row);
        String selectedBG = fgNames.get(row % fgNames.size);
        TextureRegion bgRegion = game.context.getAtlas().getTextureRegion(selectedBG);
        // Even rows get a negative x scale; the 360x160 region is scaled about its centre (180,
        // 80), so it mirrors in place.
        int flipFactor = row % 2 == 0 ? -1 : 1;
        pos.set(offsetX + item.offsetX, offsetY + item.offsetY);

        batch.setColor(tint);
        batch.draw(bgRegion, pos.x, pos.y, 180, 80, 360, 160, flipFactor * item.scaleX, 1 * item.scaleY, 0);

        // The alpha is reset to 1 because the previous frame may have left it at a fading value.
        overlayColor.a = 1;
        batch.setColor(overlayColor);

        // Zone 9 never shows overlays. The passive overlay is centred on the viewport width, 30
        // units above the block's y.
        if (passiveRegion != null && zone != 9) {
            batch.draw(passiveRegion, game.getPlayScreen().viewport.getWorldWidth() / 2 - passiveWidth / 2, pos.y + 30, passiveWidth, passiveHeight);
        }

        if (activeRegion != null && zone != 9) {
            // The active overlay shows only while healing, with its alpha taken from the shared
            // item that startHeal and stopHeal fade.
            if (healing) {
                overlayColor.a = stateComponent.item.alpha;
                batch.setColor(overlayColor);

                batch.draw(activeRegion, game.getPlayScreen().viewport.getWorldWidth() / 2 - activeWidth / 2, pos.y + 30, activeWidth, activeHeight);
                batch.setColor(Color.WHITE);
            }
        }

        // Dividing by pixelToWorld turns the item's scale into Spine units, so scale tweens on the
        // item also resize the skeleton.
        skeleton.findBone("root").setScale(item.scaleX / game.assets.getProjectVO().pixelToWorld, item.scaleY / game.assets.getProjectVO().pixelToWorld);
        skeleton.updateWorldTransform();
        animationState.apply(skeleton);
        skeleton.setColor(tint);
        skeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2, pos.y + getBossOffset());

        // The skeleton is not drawn for rows 0 to 8, the first nine-row group.
        if (row / 9 > 0) {
            if (!hidden)
                game.spineRenderer.getSkeletonRenderer().draw(batch, skeleton);
        }
    }

    /**
     * Draws row r without this block's item offset or scale: background and passive overlay only,
     * no skeleton. The batch colour is reset to white afterwards.
     */
    public void drawStatic(int r, float ox, float oy) {
        int zone = r / 9 / 12;
        TextureRegion passiveRegion = game.assets.getTextureRegion(game.gameData.worldData.zones.get(zone).regionsVO.textPassive);

        if (passiveRegion != null) {
            passiveWidth = passiveRegion.getRegionWidth() * game.assets.getTextureScale();
            passiveHeight = passiveRegion.getRegionHeight() * game.assets.getTextureScale();
        }

        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.graphics.getBatch();
        Array<String> fgNames = getRegionNames(r);
        String selectedBG = fgNames.get(r % fgNames.size);
        TextureRegion bgRegion = game.context.getAtlas().getTextureRegion(selectedBG);
        int flipFactor = r % 2 == 0 ? -1 : 1;

        batch.setColor(tint);
        batch.draw(bgRegion, ox, oy, 180, 80, 360, 160, flipFactor, 1, 0);

        if (passiveRegion != null && zone != 9) {
            batch.draw(passiveRegion, game.getPlayScreen().viewport.getWorldWidth() / 2 - passiveWidth / 2, oy + 30, passiveWidth, passiveHeight);
        }
        batch.setColor(Color.WHITE);
    }

    public void drop() {
        game.getPlayScreen().getBlockController();
        // A noise value of 0 gives (0 + 1) / 2 * 5 + 15 = 17.5, which rounds to 18; noise values
        // of -1 and 1 give 15 and 20.
        float y = (game.rowFactors.noise1D(row) + 1f) / 2 * 5f + 15;
        int i = MathUtils.round(y);
        super.drop(i);
    }

    /**
     * The zone comes from the controller's max segment, not from this row. Zones with extraBosses
     * pick an entry by current segment modulo 12, so segment 14 uses entry 2.
     */
    public String getAnimName() {
        BlockController hud = game.getPlayScreen().getBlockController();
        int maxSegment = hud.getMaxSegment();
        ZoneVO zoneVO = game.gameData.worldData.zones.get(maxSegment);

        if (zoneVO.extraBosses != null) {
            int currentSegment = hud.getCurrentSegment();

            int index = currentSegment % 12;
            ExtraMiniBossVO extraMiniBossVO = zoneVO.extraBosses.get(index);

            return extraMiniBossVO.getMiniBossName();
        } else {
            return zoneVO.getMiniBossSpineName();
        }
    }

    public String getBlockName() {
        return BLOCK_NAME;
    }

    /**
     * Uses the same zone and index choice as getAnimName; BossBase instances keep the zone-level
     * offset even when extra bosses exist.
     */
    protected int getBossOffset() {
        int zone = game.getPlayScreen().getBlockController().getMaxSegment();
        ZoneVO zoneVO = game.gameData.worldData.zones.get(zone);
        if (zoneVO.extraBosses!=null) {
            if(this instanceof BossBase){
                return zoneVO.getBossOffsetY(true);
            }
            int segment = game.getPlayScreen().getBlockController().getCurrentSegment();
            int index = segment % 12;
            ExtraMiniBossVO extraMiniBossVO = zoneVO.extraBosses.get(index);
            return extraMiniBossVO.getOffsetY();
        }
        return zoneVO.getBossOffsetY(this instanceof BossBase);
    }

    protected void heal(float dt) {
        healAccumulated += dt;

        // Reaching the limit ends the phase, but the rest of this call still applies this frame's
        // heal.
        if (healAccumulated >= healLimit) {
            stopHeal();
        }

        // At full health nothing is added, though healAccumulated has already advanced.
        if (getMaxHp().isEqualTo(getHp())) {
            return;
        }

        // healPool is per second, so scaling by dt gives this frame's share: a pool of 100 with dt
        // 0.016 adds 1.6.
        BigNumber drain = healPool.copy();
        drain.multiply(dt);
        healAccumulator.add(drain);
        drain.free();

        if (healAccumulator.compareToFloat(1) == -1) {
            return;
        }

        BigNumber healPoolCopy = BigNumberPool.acquire();

        // With exponent 0, only the whole part is applied and the fraction stays (1.6 applies 1
        // and keeps 0.6). Otherwise the whole accumulator is applied and cleared.
        if (healAccumulator.getExponent() == 0) {
            healPoolCopy.setValue((int) healAccumulator.getMantissa());
            healAccumulator.setValue(healAccumulator.getMantissa() - (int) healAccumulator.getMantissa());
        } else {
            healPoolCopy.copyFrom(healAccumulator);
            healAccumulator.copyFrom(BigNumber.LOCKED_ZERO);
        }

        healQueue.add(healPoolCopy);

        // Negated so the location receives the heal as negative damage at this row.
        healPoolCopy.multiply(-1);
        game.getPlayScreen().getCurrentLocation().addDamageAt(row, healPoolCopy, 0);

        BlockController controller = game.getPlayScreen().getBlockController();
        // The display threshold is 0.7% of the row's damage value, so a value of 1000 shows a
        // number once 7 units have queued.
        BigNumber vLimit = controller.createDamage(row).copy();

        vLimit.multiply(0.007f);

        int cmp = healQueue.compareTo(vLimit);
        vLimit.free();

        if (cmp >= 0) {
            // The shown number is negative, placed up to 100 units left or right of the world
            // centre, and the queue then starts again from zero.
            healQueue.multiply(-1);

            game.effects.spawnEffect(healQueue, 0, game.worldView.getWorldWidth() / 2 + MathUtils.random(-100f, 100f), game.worldView.getWorldHeight() / 2);

            healQueue.copyFrom(BigNumber.LOCKED_ZERO);
        }

        // The pooled copy from BigNumberPool.acquire is released only after both the queue and the
        // location have used it.
        healPoolCopy.free();
    }

    public float hit() {
        // Until the intro has finished, a hit does nothing: no effect, no loot and no super.hit,
        // and it returns 0.
        if (!game.session.getPlayerState().introAnimDone) {
            return 0;
        }

        if (!hasSpell("ice-cannon")) {
            // Skipped while healing so the heal loop keeps playing. Otherwise the hit plays once
            // with looping idle queued after it. Clearing listeners first removes the
            // CrackListener that intro added.
            if (!healing) {
                animationState.clearListeners();
                track = animationState.setAnimation(0, getHitAnimName(), false);
                track.setTimeScale(timeScale);
                track = animationState.addAnimation(0, getIdleAnimName(), true, 0);
                track.setTimeScale(timeScale);
            }

            // Last row of each nine-row group: MathUtils.random(1, 100) below 50 grants one extra loot bundle.
            if (row % 9 == 8) {
                int value = MathUtils.random(1, 100);

                if (value < 50) {
                    DropBundle drop = getLoot(row, 1);
                    game.session.addDrops(drop);
                    EventBus.dispatch("LAZY_LOOT_DROPPED", drop);
                }
            }
        }

        return super.hit();
    }    

    public void interruptHeal() {
        stopHeal();
    }

    public void idle() {
        track = animationState.setAnimation(0, getIdleAnimName(), true);
        track.setTimeScale(timeScale);
    }

    public void init(int r) {
        super.init(r);

        BLOCK_NAME = "CorruptedBlock";
        boolean newSegment = false;

        hidden = false;
        active = true;
        healTimer = 0f;

        // A pool of 10% of the row's damage value: a value of 1000 heals 100 per second.
        healPool = new BigNumber(game.getPlayScreen().getBlockController().createDamage(r));
        healPool.multiply(0.1f);

        if (r > maxRow) {
            maxRow = r;
            // A new highest row clears introAnimDone, so this init plays the intro instead of
            // idle.
            game.session.getPlayerState().introAnimDone = false;
            newSegment = true;
        }

        // The skeleton is reused across rows of the same segment; it is built only on the first
        // init or when a new highest row is reached.
        if (skeletonData == null || newSegment) {
            String animName = getAnimName();

            skeletonData = game.assets.loadSkeletonData(animName);
            skeleton = new Skeleton(skeletonData);
            animationState = new AnimationState(new AnimationStateData(skeletonData));

            skeleton.updateWorldTransform();
            animationState.apply(skeleton);
            skeleton.setColor(tint);
            skeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2, pos.y + getBossOffset());
        }

        if (!game.session.getPlayerState().introAnimDone) {
            intro();
        } else {
            idle();
        }

        // Milliseconds since destroy saved pauseTime, turned into seconds; healPool 100 and a 3000
        // ms gap pass 300 to addDamage.
        float as = System.currentTimeMillis() - game.session.getPlayerState().pauseTime;

        BigNumber pool = healPool.copy();
        pool.multiply((as / 1000f));

        column = r % 9;
        game.getPlayScreen().getCurrentLocation().addDamage(r, pool);
        pool.free();
        // Raises the material drop threshold used by EarthBlock.drop from its default of 0.2.
        dropChance = 10f;
    }

    protected void intro() {
        animationState.clearListeners();
        // The listener is removed again when hit clears listeners.
        CrackListener listener = new CrackListener(this);
        animationState.addListener(listener);
        track = animationState.setAnimation(0, getIntroAnimName(), false);
        track.setTimeScale(timeScale);
    }

    public void setTimeSpeed(float v) {
        super.setTimeSpeed(v);
        // Computed after the superclass call, from timeSpeedMultiplier as it then stands, so
        // timeScale reaches it in about one second: moving from 1 to 2 steps at 1 per second.
        timeScaleStep = (timeSpeedMultiplier - timeScale) / 1f;
    }

    public void startHeal() {
        healTimer = 0;
        // Loops the heal animation until stopHeal.
        healing = true;
        track = animationState.setAnimation(0, getHealAnimName(), true);
        track.setTimeScale(timeScale);

        // Earlier fades are removed so they cannot fight this 1.5 s fade in, out and in again on
        // the overlay alpha.
        Actions.removeActions(actor);
        Actions.addAction(actor, Actions.sequence(
            ActionFactory.fadeIn(0.5f),
            ActionFactory.fadeOut(0.5f),
            ActionFactory.fadeIn(0.5f)
        ));
    }

    protected void stopHeal() {
        // Clearing both timers means the next heal again waits the full healDelay.
        healAccumulated = 0;
        healTimer = 0f;
        healing = false;

        Actions.removeActions(actor);
        // Fades the active overlay out over 0.25 s.
        Actions.addAction(actor, ActionFactory.fadeOut(0.25f));

        idle();
    }

    public void timeSpeedInterpolate(float dt) {
        if (track == null) {
            return;
        }

        // The current scale is applied before the step, so the track runs one frame behind
        // timeScale.
        track.setTimeScale(timeScale);

        if (timeScale == timeSpeedMultiplier) {
            return;
        }

        float lts = timeScale;

        // Going from 1 toward 2 with a step of 1 and dt 0.6, timeScale becomes 1.6, then 2.2,
        // which the next check clamps to 2.
        timeScale += timeScaleStep * dt;

        if (lts < timeSpeedMultiplier && timeScale >= timeSpeedMultiplier) {
            timeScale = timeSpeedMultiplier;
        }

        if (lts > timeSpeedMultiplier && timeScale <= timeSpeedMultiplier) {
            timeScale = timeSpeedMultiplier;
        }
    }

    protected String getHealAnimName() {
        return "heal";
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
}
