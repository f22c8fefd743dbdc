/*
 * When run, shows the play screen's effects panel again and sets its offset to 100.
 */
package app.intro;

class ResetHud implements Runnable {
	final AircraftMiningScript owner;

	ResetHud(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.getPlayScreen().effects.show();
		this.owner.game.getPlayScreen().effects.setOffset(100);
	}
}
