/*
 * A boss that transforms once HP drops to a fifth of its maximum, or immediately on init when the
 * saved flag says it already did. beginTransformation plays a one-shot animation;
 * MiningTransformListener unlocks the boss on completion and MiningTransformTask starts
 * regeneration after 1.8 seconds, after which act passes negative damage of 1% of max HP per frame
 * until HP is full. Separately, every frame drives a renderer noise effect whose strength pulses
 * over time and fades with the boss's vertical distance from the view centre.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import app.game.GameScreen;
import app.core.EventBus;
import app.util.MathHelper;
import app.number.BigNumber;
import com.badlogic.gdx.math.MathUtils;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class MiningLaserBoss extends BossBase {
	protected boolean transforming;
	protected boolean regenerating;
	private float baseHitMod;
	private long geigerSoundId;
	/**
	 * Accumulated in updateAlarm and used as the time input to computeIntensity.
	 */
	private float elapsedTime;
	protected int phase = 0;
	public final float scrollRange = 720.0F;
	private final boolean alarmEnabled = true;
	/**
	 * Tracks whether noise is on, so setNoiseEnabled is called only on transitions rather than
	 * every frame.
	 */
	private boolean alarmOn = false;

	public MiningLaserBoss(GameScreen game) {
		super(game);
	}

	final void activate() {
		this.regenerating = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		this.updateAlarm(delta);
		BigNumber halfHp = this.getMaxHp().copy();
		// The threshold is max HP divided by 5: with max 1000, transformation begins at HP 200 or
		// less, only while phase is 0.
		halfHp.divide(5.0F);
		if(this.phase == 0) {
			int n1 = this.getHp().compareTo(halfHp);
			if(n1 == -1 || n1 == 0) {
				this.beginTransformation();
			}
		}

		halfHp.free();
		if(this.regenerating) {
			this.regenerate();
			if(this.getHp().isGreaterOrEqual(this.getMaxHp())) {
				this.regenerating = false;
			}
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		EventBus.getGame().sounds.updateSoundInstance("geiger_counter", this.geigerSoundId);
		this.game.sounds.playSound("im_mining_laser_explode");

		this.game.effects.playEffect("mega-explosion", this.game.renderer.stage.getViewport().getWorldWidth() / 2.0F, this.getPos().y, 3.0F);
	}

	@Override
	protected String getIdleAnimName() {
		return this.phase == 0 ? "intro-idle" : "idle";
	}

	@Override
	public float hit() {
		// Only transforming blocks hits; hitMod itself stays at its base value throughout.
		if(this.transforming) return 0.0F;
		else return super.hit();
	}

	@Override
	public void init(int row) {
		super.init(row);
		this.locked = true;
		this.baseHitMod = this.getConfigValue("hitMod");
		this.hitMod = this.baseHitMod;
		BigNumber hp = new BigNumber(this.game.getPlayScreen().getLevel().getBlockHp(row));
		hp.multiply(this.getConfigValue("healSpeedCoeff").floatValue());
		this.healPool = hp;
		this.healLimit = this.getConfigValue("healTime");
		// The flag is read as is; beginTransformation sets it again and saves.
		if(this.game.progress.getSaveData().mainTransactionDone) {
			this.beginTransformation();
		}

		// Looping positional sound; its id is kept so destroy can refer to this instance.
		this.geigerSoundId = this.game.sounds.playPositionalSound("geiger_counter", this.game.getPlayScreen().getLevel().getSoundVolume(), 0.0F, true);
	}

	@Override
	protected void intro() {
		super.intro();
		this.game.sounds.playSound("boss_coal_intro", this.game.getPlayScreen().getLevel().getSoundVolume());
	}

	protected void regenerate() {
		BigNumber hp = this.getMaxHp().copy();
		hp.multiply(-0.01F);
		this.game.getPlayScreen().getCurrentLocation().addDamageAt(this.row, hp, 0);
		hp.free();
	}

	protected void beginTransformation() {
		this.phase = 1;
		this.transforming = true;
		this.game.progress.getSaveData().mainTransactionDone = true;
		this.game.transitions.saveState();
		this.game.sounds.playSound("boss_coal_transition", this.game.getPlayScreen().getLevel().getSoundVolume());
		MiningTransformListener listener = new MiningTransformListener(this);
		this.animationState.addListener(listener);
		this.track = this.animationState.setAnimation(0, "transformation", false);
		Entity actor = this.game.world.createEntity();
		this.game.world.addEntity(actor);
		this.stopAllSpells();
		Actions.addAction(actor, Actions.sequence(Actions.delay(1.8F), Actions.run(new MiningTransformTask(this, actor))));
	}

	// toggles the renderer effect on and off as the intensity rises above or falls to zero
	private void updateAlarm(float delta) {
		this.elapsedTime += delta;
		float intensity = this.computeIntensity(this.elapsedTime);
		if(intensity > 0.0F && !this.alarmOn) {
			this.alarmOn = true;
			this.game.renderer.setNoiseEnabled(this.alarmOn);
		} else if(intensity == 0.0F && this.alarmOn) {
			this.alarmOn = false;
			this.game.renderer.setNoiseEnabled(this.alarmOn);
			this.game.renderer.noiseFactor = 1.0F;
		}

		// The amount is set every frame: intensity 0.5 gives 0.75.
		this.game.renderer.setNoiseAmount(1.5F * intensity);
		if(intensity > 0.0F) {
			this.game.renderer.noiseFactor = intensity;
		} else {
			this.game.renderer.noiseFactor = 1.0F;
		}
	}

	@Override
	protected String getHitAnimName() {
		return this.phase == 0 ? "intro-hit" : "hit";
	}

	private float computeIntensity(float time) {
		// The sines sum to between -1.25 and 1.25, so the first factor spans 0 to 1; at time 0 it
		// is 1.25 / 2.5 = 0.5. The second factor shrinks as the vertical distance approaches 720.
		return (MathUtils.sin(2.0F * time) + MathUtils.sin(time * 20.0F) / 4.0F + 1.25F) / 2.5F * (1.0F - MathHelper.normalize(Math.abs(this.getPos().y - this.game.getPlayScreen().view.getCenter().y), 0.0F, 720.0F));
	}
}
