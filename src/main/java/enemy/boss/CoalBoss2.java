/*
 * Coal boss with a transition and a final transformation. In phase 0 it waits for hp to fall to
 * the percent(5f) threshold of max hp. startTransition then saves the progress flag and plays the
 * transformation; after the 3.8 delay, CoalFinishTask sets updatePending and act heals the row
 * every frame until hp passes half of max. Once healedBack is set, falling to the percent(10f)
 * threshold plays a slowed final transformation, once only. hitMod is 0 during either animation;
 * otherwise it depends on whether a fire-cannon spell is on the boss.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import com.esotericsoftware.spine.AnimationState;
import app.game.GameScreen;
import app.number.BigNumber;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class CoalBoss2 extends BossBase {

    /**
     * True from startTransition until CoalTransformListener2 sees the animation complete; hit
     * returns 0 during that time.
     */
    protected boolean transitioning;
    /**
     * True while the final transformation plays; it blocks hits and new heals, and
     * CoalShakeListener clears it.
     */
    protected boolean finalTransforming;
    /**
     * Latches when the final transformation starts, so checkFinalTransform never replays it.
     */
    protected boolean finalTriggered;
    /**
     * Set by spawnFinalPhase; while it is true, act calls applyHealing on every frame.
     */
    protected boolean updatePending;
    /**
     * Set once the heal passes its target; from then on act runs checkFinalTransform instead of
     * the phase 0 check.
     */
    protected boolean healedBack;

    protected float normalHitMod;
    protected float fireHitMod;

    protected int phase = 0;

    public CoalBoss2(GameScreen game) {
        super(game);
    }

    final void spawnFinalPhase() {
        updatePending = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        BigNumber maxHeal = getMaxHp().copy();
        maxHeal.percent(5f);

        // Checked every frame, but startTransition sets phase to 1, so this branch can fire only
        // once.
        if (phase == 0) {
            int check = getHp().compareTo(maxHeal);
            if (check == -1 || check == 0) {
                startTransition();
            }
        } else if (healedBack) {
            checkFinalTransform();
        }

        maxHeal.free();

        // Recomputed every frame, so the hitMod = 1f set in startTransition is replaced by 0 on
        // the next act.
        if (transitioning || finalTransforming) {
            hitMod = 0;
        } else {
            if (hasSpell("fire-cannon")) {
                hitMod = fireHitMod;
            } else {
                hitMod = normalHitMod;
            }
        }

        if (updatePending) {
            applyHealing();

            BigNumber maxHeal2 = getMaxHp().copy();
            // The target ratio is 1/(phase+1), which is 0.5 in phase 1. With max hp 1000, healing
            // stops once hp exceeds 500.
            if (getHp().quotient(maxHeal2) > 1f / (phase + 1)) {
                updatePending = false;
                healedBack = true;
            }
            maxHeal2.free();
        }
    }

    @Override
    public float hit() {
        if (transitioning) {
            return 0;
        } else if (finalTransforming) {
            return 0;
        } else {
            return super.hit();
        }
    }

    @Override
    public void init(int row) {
        super.init(row);

        normalHitMod = getConfigValue("hitMod");
        fireHitMod = getConfigValue("hitModFire");

        hitMod = normalHitMod;
        // Stays locked until CoalTransformListener2 completes the transformation.
        locked = true;

        BigNumber healPool = new BigNumber(game.getPlayScreen().getWorld().getRowHp(row));
        healPool.multiply(getConfigValue("healSpeedCoeff"));
        this.healPool = healPool;

        healLimit = getConfigValue("healTime");

        // A flag saved in an earlier session replays the transition at once, so the boss resumes
        // in phase 1.
        if (game.progress.getSave().mainTransactionDone) {
            startTransition();
        }
    }

    @Override
    protected void intro() {
        super.intro();
        game.sound.play("boss_coal_intro", game.getPlayScreen().getWorld().getCameraPosition());
    }

    public void checkFinalTransform() {
        BigNumber transformDamage = getMaxHp().copy();
        transformDamage.percent(10f);

        if (getHp().compareTo(transformDamage) <= 0) {
            if (!finalTriggered) {
                finalTransforming = true;
                finalTriggered = true;

                AnimationState.AnimationStateListener listener = new CoalShakeListener(this);
                animationState.addListener(listener);

                // Starts the animation at 40/120 of its track end and plays it at quarter speed.
                // CoalSlowTask raises this to half speed after 1.5, and CoalShakeListener restores
                // 1 on completion.
                AnimationState.TrackEntry trackEntry = animationState.setAnimation(0, "transformation", false);
                trackEntry.setTrackTime(trackEntry.getTrackEnd() * 40f / 120f);
                animationState.setTimeScale(0.25f);

                Entity entity = game.engine.createEntity();
                game.engine.addEntity(entity);
                Actions.addAction(
                    entity,
                    Actions.sequence(
                        Actions.delay(1.5f),
                        Actions.run(new CoalSlowTask(this, entity))
                    )
                );
            }
        }

        transformDamage.free();
    }

    protected void applyHealing() {
        BigNumber threshold = getMaxHp().copy();
        // The amount passed as damage is negative: with max hp 1000 it is 1000 × -0.005 = -5 on
        // each call, one call per frame while updatePending is set.
        threshold.multiply(-0.005f);
        game.getPlayScreen().getBlocks().addDamageAt(row, threshold, 0);
        threshold.free();
    }

    @Override
    protected String getHitAnimName() {
        if (phase == 0) {
            return "intro-idle-hit";
        } else {
            return "hit";
        }
    }

    @Override
    protected String getIdleAnimName() {
        if (phase == 0) {
            return "intro-idle";
        } else {
            return "idle";
        }
    }

    protected void startTransition() {
        System.out.println("COAL BOSS transitionFrom0To1");

        phase = 1;
        transitioning = true;

        game.progress.getSave().mainTransactionDone = true;
        game.saver.save();

        game.sound.play("boss_coal_transition", game.getPlayScreen().getWorld().getCameraPosition());

        AnimationState.AnimationStateListener listener = new CoalTransformListener2(this);
        animationState.addListener(listener);

        track = animationState.setAnimation(0, "transformation", false);

        final Entity e = game.engine.createEntity();
        game.engine.addEntity(e);

        // Running spells are stopped when the boss enters the transformation, during which hit
        // returns 0.
        stopAllSpells();

        hitMod = 1f;

        Actions.addAction(
            e,
            Actions.sequence(
                Actions.delay(3.8f),
                Actions.run(new CoalFinishTask(this, e))
            )
        );
    }

    @Override
    public void startHeal() {
        // No heal, and no heal sound, starts while the final transformation plays.
        if (!finalTransforming) {
            super.startHeal();

            game.sound.play("boss_coal_heal", game.getPlayScreen().getWorld().getCameraPosition());
        }
    }
}
