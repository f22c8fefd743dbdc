/*
 * When run, sets a value of 2 on the four dust handles that SpawnStartDust stores, so it must run
 * after that step.
 */
package app.intro;

class StopStartDust implements Runnable {
	final TimeTravelScene owner;

	StopStartDust(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.effects.setEntityValue(this.owner.back3Item, 2f);
		this.owner.game.effects.setEntityValue(this.owner.back4Item, 2f);
		this.owner.game.effects.setEntityValue(this.owner.engineItem, 2f);
		this.owner.game.effects.setEntityValue(this.owner.engineItemTwo, 2f);
	}
}
