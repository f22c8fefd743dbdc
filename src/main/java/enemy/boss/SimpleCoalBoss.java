/*
 * Two-phase coal boss. In phase 0 it waits for hp to fall to the percent(5f) threshold of max hp.
 * startTransition then saves the progress flag, blocks hits and plays the transformation. After
 * 1.8, SimpleFinishTask sets restoring, and act heals the row every frame until hp reaches max.
 * SimpleTransformListener lifts the lock and returns the boss to idle when the animation
 * completes.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import com.esotericsoftware.spine.AnimationState;
import app.game.GameScreen;
import app.number.BigNumber;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class SimpleCoalBoss extends BossBase {

    protected boolean transitioning;
    /**
     * Set by SimpleFinishTask and cleared once hp is at least max.
     */
    protected boolean restoring;

    protected int phase = 0;

    public SimpleCoalBoss(GameScreen game) {
        super(game);
    }

    final void setRestoring() {
        restoring = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        BigNumber maxHeal = getMaxHp().copy();
        maxHeal.percent(5f);

        // startTransition sets phase to 1, so this check fires only once.
        if (phase == 0) {
            int check = getHp().compareTo(maxHeal);
            if (check == -1 || check == 0) {
                startTransition();
            }
        }

        maxHeal.free();

        if (restoring) {
            healOverTime();

            // With max hp 1000, healOverTime passes -10 per frame. Starting from 50 hp and rising
            // by that amount, restoring ends after 95 frames.
            if (getHp().isGreaterOrEqual(getMaxHp())) {
                restoring = false;
            }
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

    @Override
    public float hit() {
        if (transitioning) {
            return 0;
        } else {
            return super.hit();
        }
    }

    @Override
    public void init(int row) {
        super.init(row);

        // Stays locked until SimpleTransformListener sees the transformation complete.
        locked = true;

        BigNumber healPool = new BigNumber(game.getPlayScreen().getWorld().getRowHp(row));
        healPool.multiply(getConfigValue("healSpeedCoeff"));
        this.healPool = healPool;

        healLimit = getConfigValue("healTime");

        // A transition saved in an earlier session is replayed on init, so the boss resumes in
        // phase 1.
        if (game.progress.getSave().mainTransactionDone) {
            startTransition();
        }
    }

    @Override
    protected void intro() {
        super.intro();
        game.sound.play("boss_coal_intro", game.getPlayScreen().getWorld().getCameraPosition());
    }

    protected void healOverTime() {
        BigNumber threshold = getMaxHp().copy();
        threshold.multiply(-0.01f);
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

    protected void startTransition() {
        phase = 1;
        transitioning = true;

        game.progress.getSave().mainTransactionDone = true;
        game.saver.save();

        game.sound.play("boss_coal_transition", game.getPlayScreen().getWorld().getCameraPosition());

        AnimationState.AnimationStateListener listener = new SimpleTransformListener(this);
        animationState.addListener(listener);

        track = animationState.setAnimation(0, "transformation", false);

        final Entity e = game.engine.createEntity();
        game.engine.addEntity(e);

        stopAllSpells();

        // hitMod is 1 from here on, but hit still returns 0 until transitioning is cleared.
        hitMod = 1f;

        Actions.addAction(
            e,
            Actions.sequence(
                Actions.delay(1.8f),
                Actions.run(new SimpleFinishTask(this, e))
            )
        );
    }
}
