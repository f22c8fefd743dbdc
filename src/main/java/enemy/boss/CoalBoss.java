/*
 * A boss that transforms once its HP falls to a fifth of its maximum, then enrages once below a
 * tenth, and picks its damage multiplier from spell events it receives from EventBus. act checks
 * both thresholds each frame; beginTransformation and enrage zero hitMod and play the
 * "transformation" animation, while helper classes finish each phase: a delayed task shakes the
 * screen, and an animation listener restores hitMod. The regenPending flag, set through
 * requestRegen, makes act pass a negative 1% of max HP as damage every frame until HP is full. A
 * saved progress flag lets a reloaded fight start directly in the transformed phase.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import app.game.GameScreen;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.MessageParams;
import app.number.BigNumber;
import com.esotericsoftware.spine.AnimationState;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class CoalBoss extends BossBase implements EventListener {
	/**
	 * Set by beginTransformation and cleared by CoalTransformListener when the animation
	 * completes; while set, hit returns 0 and spell cooldown events leave hitMod alone.
	 */
	protected boolean transforming;
	protected boolean enraged;
	/**
	 * Never reset, so enrage triggers at most once per instance, while enraged returns to false
	 * when the slowed animation completes.
	 */
	protected boolean enrageStarted;
	protected boolean regenPending;
	/**
	 * These three are read from config in init; onEvent switches hitMod among them as spells start
	 * and stop.
	 */
	protected float baseHitMod;
	protected float fireHitMod;
	protected float nanoHitMod;
	/**
	 * 0 until beginTransformation sets 1, which selects the non-intro animation names and makes
	 * act call enrage instead of checking the transform threshold.
	 */
	protected int phase = 0;

	public CoalBoss(GameScreen game) {
		super(game);
		EventBus.addListener(this);
	}

	/**
	 * Package-level hook used by CoalTransformTask and EnrageEndListener to start regeneration
	 * from outside act.
	 */
	final void requestRegen() {
		this.regenPending = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The threshold is max HP divided by 5: with max 1000, transformation starts once HP is
		// 200 or less. The copy is freed below on every frame.
		BigNumber halfHp = this.getMaxHp().copy();
		halfHp.divide(5.0F);
		if(this.phase == 0) {
			int n1 = this.getHp().compareTo(halfHp);
			if(n1 == -1 || n1 == 0) {
				this.beginTransformation();
			}
		} else {
			// Once phase is 1, enrage runs its own tenth-of-max check every frame.
			this.enrage();
		}

		halfHp.free();
		// One regeneration step per act call, ending once HP reaches max; starting from 20% with
		// 1% per step, that is about 80 frames.
		if(this.regenPending) {
			this.regenerate();
			if(this.getHp().isGreaterOrEqual(this.getMaxHp())) {
				this.regenPending = false;
			}
		}
	}

	@Override
	public float hit() {
		// While transforming or enraged, hit returns 0; otherwise the base behaviour applies.
		if(this.transforming) return 0.0F;
		else if(this.enraged) return 0.0F; else return super.hit();
	}

	@Override
	public void init(int row) {
		super.init(row);
		this.baseHitMod = this.getConfigValue("hitMod");
		this.fireHitMod = this.getConfigValue("hitModFire");
		this.nanoHitMod = this.getConfigValue("hitModNano");
		this.hitMod = this.baseHitMod;
		this.locked = true;
		// The heal pool is the level's block HP for this row scaled by healSpeedCoeff.
		BigNumber hp = new BigNumber(this.game.getPlayScreen().getLevel().getBlockHp(row));
		hp.multiply(this.getConfigValue("healSpeedCoeff").floatValue());
		this.healPool = hp;
		this.healLimit = this.getConfigValue("healTime");
		// The flag is read before being cleared; when it was true, beginTransformation sets it
		// back to true and saves again.
		boolean transformed = this.game.progress.getSaveData().mainTransactionDone;
		this.game.progress.getSaveData().mainTransactionDone = false;
		this.game.transitions.saveState();
		if(transformed) {
			this.beginTransformation();
		}
	}

	@Override
	protected void intro() {
		super.intro();
		this.game.sounds.playSound("boss_coal_intro", this.game.getPlayScreen().getLevel().getSoundVolume());
	}

	protected void beginTransformation() {
		this.phase = 1;
		this.transforming = true;
		// hitMod stays 0 until the listener's completion callback restores it. The listener is
		// added before setAnimation so this entry's completion is observed.
		this.hitMod = 0.0F;
		this.game.progress.getSaveData().mainTransactionDone = true;
		this.game.transitions.saveState();
		this.game.sounds.playSound("boss_coal_transition", this.game.getPlayScreen().getLevel().getSoundVolume());
		CoalTransformListener listener = new CoalTransformListener(this);
		this.animationState.addListener(listener);
		this.track = this.animationState.setAnimation(0, "transformation", false);
		// The entity exists only to carry the delayed action; CoalTransformTask removes it when it
		// runs.
		Entity actor = this.game.world.createEntity();
		this.game.world.addEntity(actor);
		this.stopAllSpells();
		Actions.addAction(actor, Actions.sequence(Actions.delay(1.8F), Actions.run(new CoalTransformTask(this, actor))));
	}


	@Override
	public void startHeal() {
		// An enraged boss neither starts healing nor plays the heal sound.
		if(!this.enraged) {
			super.startHeal();
			this.game.sounds.playSound("boss_coal_heal", this.game.getPlayScreen().getLevel().getSoundVolume());
		}
	}

	@Override
	protected String getHitAnimName() {
		return this.phase == 0 ? "intro-hit" : "hit";
	}

	@Override
	protected String getIdleAnimName() {
		return this.phase == 0 ? "intro-idle" : "idle";
	}


	public void enrage() {
		BigNumber hp = this.getMaxHp().copy();
		hp.divide(10.0F);
		// With max 1000, enrage starts at HP 100 or less, and enrageStarted keeps it from
		// restarting on later frames.
		if(this.getHp().compareTo(hp) <= 0 && !this.enrageStarted) {
			this.enraged = true;
			this.hitMod = 0.0F;
			this.enrageStarted = true;
			EnrageEndListener listener = new EnrageEndListener(this);
			this.animationState.addListener(listener);
			// replay the transformation from a third of the way in, slowed down
			AnimationState.TrackEntry entry = this.animationState.setAnimation(0, "transformation", false);
			// For a track end of 3 seconds this starts playback at 1 second. The 0.25 time scale
			// applies to the whole animation state until EnrageTask raises it to 0.5 and
			// EnrageEndListener resets it to 1.
			entry.setTrackTime(entry.getTrackEnd() * 40.0F / 120.0F);
			this.animationState.setTimeScale(0.25F);
			Entity actor = this.game.world.createEntity();
			this.game.world.addEntity(actor);
			Actions.addAction(actor, Actions.sequence(Actions.delay(1.5F), Actions.run(new EnrageTask(this, actor))));
		}

		hp.free();
	}


	protected void regenerate() {
		BigNumber hp = this.getMaxHp().copy();
		// The negative amount goes through addDamageAt; with max 1000, each call passes -10.
		hp.multiply(-0.01F);
		this.game.getPlayScreen().getCurrentLocation().addDamageAt(this.row, hp, 0);
		hp.free();
	}


	@Override
	public String[] getEvents() {
		return new String[]{"SPELL_COOLDOWN_STARTED", "SPELL_STOPPED"};
	}

	@Override
	public void onEvent(String p_event, Object p_data) {
		// The spell name is read before the event is checked, so data for every subscribed event
		// is cast to MessageParams.
		String spellName = ((MessageParams) p_data).get("spell_name");
		if(p_event.equals("SPELL_COOLDOWN_STARTED")) {
			// Skipping here keeps hitMod at 0; the listeners later restore the base value only if
			// it is still 0.
			if(this.transforming || this.enraged) {
				return;
			}

			if(spellName.equals("nano-cloud")) {
				this.hitMod = this.nanoHitMod;
			} else if(spellName.equals("fire-cannon")) {
				this.hitMod = this.fireHitMod;
			}
		}

		// Not gated on transforming or enraged. Falls back to the other spell's multiplier if that
		// spell is still active: with both running, stopping nano-cloud leaves fireHitMod.
		if(p_event.equals("SPELL_STOPPED")) {
			if(spellName.equals("nano-cloud")) {
				if(this.hasSpell("fire-cannon")) {
					this.hitMod = this.fireHitMod;
				} else {
					this.hitMod = this.baseHitMod;
				}
			} else if(spellName.equals("fire-cannon")) {
				if(this.hasSpell("nano-cloud")) {
					this.hitMod = this.nanoHitMod;
				} else {
					this.hitMod = this.baseHitMod;
				}
			}
		}
	}

	@Override
	public GameMode[] getModes() {
		// Returns an empty array of game modes.
		return new GameMode[0];
	}
}
