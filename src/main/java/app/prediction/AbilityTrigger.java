/*
 * Casts the player's equipped abilities once each one's cooldown has run out, and a touch listener
 * drives it. The constructor builds a TouchListener that points back at this trigger.
 * registerListener must then attach that listener to the play screen's cheat input before any drag
 * can reach activateAbility. activateAbility checks the cooldown, creates the spell that matches
 * the id and gives it the spell context's caster. It then closes the upgrade dialog if that dialog
 * is open. The enabled flag, set by enable and disable, gates every cast, including those made
 * through activate and castSpell.
 */
package app.prediction;

import app.game.GameScreen;
import app.debug.CheatInput;
import app.spell.BombSpell2;
import app.spell.DaggerSpell;
import app.spell.DisposableBotSpell;
import app.spell.ElectricChargeSpell;
import app.spell.ElectricZapSpell;
import app.spell.ElectricityLaserSpell;
import app.spell.FireCannonSpell;
import app.spell.GoldCannonSpell;
import app.spell.GreenLaserSpell;
import app.spell.IceCannonSpell;
import app.spell.MiracleGasSpell;
import app.spell.MiningLaserSpell;
import app.spell.NanoCloudSpell;
import app.spell.PumperBotEffect;
import app.spell.RepairBotSpell;
import app.spell.ToxicBombSpell;

public class AbilityTrigger {
	
	GameScreen game;
	/**
	 * Built once in the constructor and kept public so it can be handed to the play screen's
	 * input.
	 */
	public CheatInput.TouchListener listener;
	
	private boolean enabled = true;
	
	public AbilityTrigger(GameScreen game) {
		this.game = game;
		// Passing this lets the listener call back into activateAbility, and building it here
		// means it already exists when registerListener runs.
		this.listener = new TouchListener(this, game);
	}

	public void enable() {
		this.enabled = true;
	}

	public void registerListener() {
		// Requires the play screen and its cheatInput to exist by the time this is called.
		this.game.getPlayScreen().cheatInput.addListener(this.listener);
	}
	
	/**
	 * Does nothing, so casting happens only through activateAbility and its aliases.
	 */
	public void update(float delta) {
		
	}

	public void activateAbility(String id) {
		// When disabled, no timestamp is read, no spell is created and the upgrade dialog is left
		// as it is.
		if(!enabled) return;
		
		long startTime = this.game.progress.getItemTimestamp(id);

		long now = System.currentTimeMillis();
		
		// The item ratio is read as seconds and scaled to milliseconds. For example, with a ratio
		// of 2.5 and the timestamp 1000 ms ago, 2500 <= 1000 is false and nothing happens; at 3000
		// ms the cast goes ahead, and equality also counts as ready.
		if(this.game.progress.getItemRatio(id) * 1000f <= (now - startTime)) {
			
			// Each known id maps to exactly one spell class. An id that matches no branch creates
			// nothing, but it still reaches the dialog check below.
			if(id.equals("mining-laser")) {
				// No reference to the new spell is kept and nothing else is called on it, so its
				// effect rests on its constructor and setCaster.
				new MiningLaserSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("disposable-bots")) {
				new DisposableBotSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("pumper-bot")) {
				new PumperBotEffect().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("repair-bot")) {
				new RepairBotSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("fire-cannon")) {
				new FireCannonSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("ice-cannon")) {
				new IceCannonSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("gold-cannon")) {
				new GoldCannonSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("nano-cloud")) {
				new NanoCloudSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("miracle-gas")) {
				new MiracleGasSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("electric-charge-fall")) {
				// The id "electric-charge-fall" maps to ElectricChargeSpell.
				new ElectricChargeSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("electric-zap")) {
				new ElectricZapSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("green-laser")) {
				new GreenLaserSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("electricity-laser")) {
				new ElectricityLaserSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("bomb")) {
				// The id "bomb" maps to BombSpell2.
				new BombSpell2().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("toxic-bomb")) {
				new ToxicBombSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			} else if(id.equals("dagger")) {
				new DaggerSpell().setCaster(this.game.getPlayScreen().getSpellContext().caster);
			}

			// Runs only on the cooldown-passed path, whether or not the id matched a spell.
			if(this.game.ui.upgradeDialog.visible) this.game.ui.upgradeDialog.hide();
		}
		
	}

	/** Same as activateAbility, under the name the miracle gas spell uses to fire the ice cannon. */
	public void activate(String id) {
		activateAbility(id);
	}

	/**
	 * activate and castSpell both delegate to activateAbility, so this blocks all three entry
	 * points.
	 */
	public void disable() {
		this.enabled = false;
	}

	/** Same as activateAbility, under the name the spell cooldown icons use. */
	public void castSpell(String id) {
		activateAbility(id);
	}
}
