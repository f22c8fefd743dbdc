/*
 * A boss that starts locked in phase 0 with intro animations and transforms once hp reaches a
 * fifth of max hp, or on init when save data records the transformation. startTransformation sets
 * phase 1, makes the boss invulnerable, saves and plays the transformation. It schedules
 * FinishTransformTask after 1.8 s, which shakes the screen and turns on regeneration.
 * TransformEndListener lifts invulnerability and the lock when the animation completes, and while
 * regenerating, act heals 1% of max hp per call until hp is full. In mine mode init also schedules
 * six speech bubbles from phrases.
 */
package enemy.boss;

import app.camera.ShaftController;
import app.game.GameScreen;
import app.number.BigNumber;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.badlogic.ashley.core.Entity;

public class CoalBoss3 extends BossBase {
    /**
     * Set by FinishTransformTask through enableHeal; act clears it once hp is full.
     */
    protected boolean regenerating;
    /**
     * True from the start of the transformation until its animation completes; hit returns 0
     * meanwhile.
     */
    protected boolean invulnerable;
    private float hitModBase;
    /**
     * 0 before the transformation and 1 after; selects the intro or regular hit and idle
     * animations.
     */
    protected int phase = 0;
    Array<String> phrases = new Array<>();
    /** The same list as phrases, under the name the first phrase tasks use. */
    Array<String> lines = phrases;

    public CoalBoss3(GameScreen game_) {
        super(game_);
        this.phrases.add("$GOLD_BOSS_PHRASE_1");
        this.phrases.add("$GOLD_BOSS_PHRASE_2");
        this.phrases.add("$GOLD_BOSS_PHRASE_3");
        this.phrases.add("$GOLD_BOSS_PHRASE_4");
        this.phrases.add("$GOLD_BOSS_PHRASE_5");
        this.phrases.add("$GOLD_BOSS_PHRASE_6");
    }

    final void enableHeal() {
        this.regenerating = true;
    }

    @Override
    public void act(float f) {
        super.act(f);
        // transform once hp drops to a fifth of max hp
        BigNumber time = getMaxHp().copy();
        time.divide(5.0f);
        if (this.phase == 0) {
            int r = getHp().compareTo(time);
            // compareTo returning -1 or 0 means hp is at or below the threshold, and phase becomes
            // 1 at once, so this triggers only once.
            if (r == -1 || r == 0) {
                startTransformation();
            }
        }
        time.free();
        if (this.regenerating) {
            healOverTime();
            // Regeneration stops when hp is exactly max hp.
            if (getHp().isEqualTo(getMaxHp())) {
                this.regenerating = false;
            }
        }
    }

    @Override
    public float hit() {
        if (this.invulnerable) {
            return 0.0f;
        }
        return super.hit();
    }

    @Override
    public void init(int row) {
        super.init(row);
        // Starts locked; TransformEndListener unlocks it after the transformation.
        this.locked = true;
        this.hitModBase = getConfigValue("hitMod");
        this.hitMod = this.hitModBase;
        // healPool is the row hp times healSpeedCoeff, and healLimit comes from healTime.
        BigNumber healAmount = new BigNumber(this.game.getController().getProgress().getRowHp(row));
        healAmount.multiply(getConfigValue("healSpeedCoeff").floatValue());
        this.healPool = healAmount;
        this.healLimit = getConfigValue("healTime");
        // A transformation already recorded in save data is replayed at once.
        if (this.game.dataManager.getSaveData().mainTransactionDone) {
            startTransformation();
        }
        if (this.game.getPlayScreen().shaftController.getMode().equals(ShaftController.Mode.MINE)) {
            Entity bossTrigger = this.game.engine.createEntity();
            this.game.engine.addEntity(bossTrigger);
            // Phrase 1 shows after 6 s and phrases 2 to 5 at 2 s spacing; phrase 6 runs right
            // after phrase 5, and then the trigger entity is removed.
            Actions.addAction(bossTrigger, Actions.sequence(Actions.delay(6.0f), Actions.run(new FirstPhraseTask(this)), Actions.delay(2.0f), Actions.run(new SecondPhraseTask(this)), Actions.delay(2.0f), Actions.run(new ThirdPhraseTask(this)), Actions.delay(2.0f), Actions.run(new ShowPhrase4Task(this)), Actions.delay(2.0f), Actions.run(new ShowPhrase5Task(this)), Actions.run(new ShowPhrase6Task(this)), Actions.run(new RemoveActorTask(this, bossTrigger))));
        }
    }

    @Override
    protected void intro() {
        super.intro();
        this.game.sounds.play("boss_coal_intro", this.game.getController().getProgress().getPosition());
    }

    @Override
    protected String getHitAnimName() {
        if (this.phase == 0) {
            return "intro-hit";
        }
        return "idle-hit";
    }

    @Override
    protected String getIdleAnimName() {
        if (this.phase == 0) {
            return "intro-idle";
        }
        return "idle";
    }

    protected void healOverTime() {
        // negative damage restores 1% of max hp
        BigNumber step = getMaxHp().copy();
        step.multiply(-0.01f);
        this.game.getController().addDamageAt(this.row, step, 0);
        step.free();
    }

    protected void startTransformation() {
        this.phase = 1;
        this.invulnerable = true;
        this.game.dataManager.getSaveData().mainTransactionDone = true;
        // Saved at once so a reload replays the transformation from init.
        this.game.saveManager.save();
        this.game.sounds.play("boss_coal_transition", this.game.getController().getProgress().getPosition());
        // The listener is attached before setAnimation so it sees the transformation entry
        // complete.
        this.animationState.addListener(new TransformEndListener(this));
        this.track = this.animationState.setAnimation(0, "transformation", false);
        Entity bossTrigger = this.game.engine.createEntity();
        this.game.engine.addEntity(bossTrigger);
        stopAllSpells();
        // The trigger entity is passed to the task so it can remove itself from the engine after
        // running.
        Actions.addAction(bossTrigger, Actions.sequence(Actions.delay(1.8f), Actions.run(new FinishTransformTask(this, bossTrigger))));
    }
}
